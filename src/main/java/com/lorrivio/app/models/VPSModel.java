/*
 * Describes one server as Gson reads it from the vps response: its place, its flag image, whether
 * it is a trial server, and its connection details per protocol. The nested Protocols, OpenVpn and
 * ciscoModel objects hold those details. A field absent from the JSON keeps its Java default.
 */
package com.lorrivio.app.models;

import com.google.gson.annotations.SerializedName;

public class VPSModel {
    private String country;
    private String flag;
    private String ip;
    /**
     * A missing for_trial reads as false, so ServerItemAdapter shows such a server with the
     * premium mark.
     */
    @SerializedName("for_trial")
    private boolean forTrial;
    private Protocols protocols;

    public String getCountry() {
        return country;
    }

    public String getFlag() {
        return flag;
    }

    public String getIp() {
        return ip;
    }

    public boolean isForTrial() {
        return forTrial;
    }

    public Protocols getProtocols() {
        return protocols;
    }

    public static class Protocols {
        /**
         * Either protocol object is null when its key is absent from the JSON.
         */
        private OpenVpn openvpn;
        private ciscoModel cisco;

        public OpenVpn getOpenvpn() {
            return openvpn;
        }

        public ciscoModel getCisco() {
            return cisco;
        }
    }

    public static class OpenVpn {
        /** base64 of the .ovpn text */
        private String cert;
        private String username;
        private String password;

        public String getCert() {
            return cert;
        }

        public String getUsername() {
            return username;
        }

        public String getPassword() {
            return password;
        }
    }
}
