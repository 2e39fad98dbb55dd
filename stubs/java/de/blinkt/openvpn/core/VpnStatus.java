/* Stand-in for the OpenVPN library's VpnStatus (the library is not served): the last state. */
package de.blinkt.openvpn.core;

import android.content.Context;

public class VpnStatus {
    private static ConnectionStatus lastLevel = ConnectionStatus.LEVEL_NOTCONNECTED;
    private static String lastState = "NOPROCESS";
    private static String lastMessage = "";

    public static synchronized boolean isVPNActive() {
        return lastLevel != ConnectionStatus.LEVEL_NOTCONNECTED;
    }

    public static synchronized String getLastCleanLogMessage(Context context) {
        return lastState + ": " + lastMessage;
    }

    /**
     * Only records the values, while the library also notifies its registered state listeners.
     */
    public static synchronized void updateStateString(String state, String message, int resId, ConnectionStatus level) {
        lastState = state;
        lastMessage = message;
        lastLevel = level;
    }

    public static synchronized void logError(int resId) {
        lastMessage = "error " + resId;
    }
}
