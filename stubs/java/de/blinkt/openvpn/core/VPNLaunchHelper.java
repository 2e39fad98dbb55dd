/* Stand-in for the OpenVPN library's VPNLaunchHelper (the library is not served). */
package de.blinkt.openvpn.core;

import android.content.Context;
import android.content.Intent;

import de.blinkt.openvpn.VpnProfile;

public class VPNLaunchHelper {
    public static final String EXTRA_PROFILE_UUID = "de.blinkt.openvpn.profileUUID";

    public static void startOpenVpn(VpnProfile profile, Context context) {
        context.startService(new Intent(context, OpenVPNService.class)
                .putExtra(EXTRA_PROFILE_UUID, profile.getUUIDString()));
    }
}
