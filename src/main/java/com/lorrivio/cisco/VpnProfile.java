/*
 * One server address with its username and password, identified by a random UUID made when the
 * object is built; ProfileManager keys its stored JSON by that UUID, so saving the same profile
 * again replaces its entry.
 */
package com.lorrivio.cisco;

import com.lorrivio.cisco.core.ProfileManager;

import java.util.UUID;

/** An AnyConnect server with its credentials. */
public class VpnProfile {
    public String serverAddress;
    public String mUsername;
    public String mPassword;
    private final String uuid = UUID.randomUUID().toString();

    public VpnProfile(String serverAddress, String username, String password) {
        this.serverAddress = serverAddress;
        this.mUsername = username;
        this.mPassword = password;
    }

    public UUID getUUID() {
        return UUID.fromString(uuid);
    }

    /** Stores the changed credentials. */
    public void updateAuth() {
        ProfileManager.save(this);
    }
}
