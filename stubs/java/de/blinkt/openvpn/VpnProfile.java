/*
 * Stand-in for the OpenVPN library's de.blinkt.openvpn.VpnProfile (the library is not served):
 * a connection profile made by ConfigParser from an .ovpn text.
 */
package de.blinkt.openvpn;

import java.util.UUID;

public class VpnProfile {
    public String mName;
    public String mUsername;
    public String mPassword;
    public String mServerName;
    public String mServerPort;
    public boolean mUseUdp;
    public boolean mUserPassAuth;
    /** inline <ca>, <cert> and <key> blocks */
    public String mCaFilename;
    /**
     * These hold raw block text, while the library marks inline content with an [[INLINE]] prefix.
     */
    public String mClientCertFilename;
    public String mClientKeyFilename;
    private final String mUuid = UUID.randomUUID().toString();

    public VpnProfile(String name) {
        mName = name;
    }

    public String getUUIDString() {
        return mUuid;
    }
}
