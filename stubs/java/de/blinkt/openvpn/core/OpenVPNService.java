/*
 * Stand-in for the OpenVPN library's OpenVPNService (the library is not served, and its engine is a
 * device's tunnel). The engine here opens a TCP connection to the profile's remote host and port,
 * retrying while nothing answers, and reports the states and traffic the app listens for:
 * "de.blinkt.openvpn.VPN_STATUS" (status, detailstatus) and "traffic_action" (download_session,
 * upload_session).
 */
package de.blinkt.openvpn.core;

import android.content.Intent;
import android.net.VpnService;
import android.os.Binder;
import android.os.IBinder;

import de.blinkt.openvpn.VpnProfile;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * It never calls VpnService.Builder, so unlike the library no interface is created and no device
 * traffic is routed.
 */
public class OpenVPNService extends VpnService {
    public static final String START_SERVICE = "de.blinkt.openvpn.START_SERVICE";

    private final IBinder binder = new LocalBinder();
    private volatile Thread engine;
    private volatile Socket socket;

    public interface OpenVPNManagement {
        /**
         * Returns nothing here, while the library's stopVPN returns a boolean.
         */
        void stopVPN(boolean replaceConnection);
    }

    private final OpenVPNManagement management = new OpenVPNManagement() {
        @Override
        public void stopVPN(boolean replaceConnection) {
            Thread running = engine;
            engine = null;
            if (running != null) {
                running.interrupt();
                closeSocket();
            } else if (!replaceConnection && VpnStatus.isVPNActive()) {
                // nothing runs (e.g. the VPN permission was refused): clear the waiting state
                status("NOPROCESS", ConnectionStatus.LEVEL_NOTCONNECTED);
            }
        }
    };

    public class LocalBinder extends Binder {
        public OpenVPNService getService() {
            return OpenVPNService.this;
        }
    }

    public OpenVPNManagement getManagement() {
        return management;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return START_SERVICE.equals(intent.getAction()) ? binder : super.onBind(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        VpnProfile profile = ProfileManager.getInstance(this).get(intent.getStringExtra(VPNLaunchHelper.EXTRA_PROFILE_UUID));
        management.stopVPN(true);
        Thread thread = new Thread(() -> run(profile));
        engine = thread;
        thread.start();
        return START_NOT_STICKY;
    }

    private void run(VpnProfile profile) {
        Thread self = Thread.currentThread();
        status("CONNECTING", ConnectionStatus.LEVEL_CONNECTING_NO_SERVER_REPLY_YET);
        try {
            while (engine == self) {
                try {
                    Socket s = new Socket();
                    socket = s;
                    s.connect(new InetSocketAddress(profile.mServerName, Integer.parseInt(profile.mServerPort)), 5000);
                    ProfileManager.setConnectedVpnProfile(this, profile);
                    status("CONNECTED", ConnectionStatus.LEVEL_CONNECTED);
                    long received = 0, sent = 0;
                    while (engine == self) {
                        // a keep-alive byte out, whatever came in skipped: the session's traffic
                        s.getOutputStream().write(0);
                        sent++;
                        received += s.getInputStream().skip(s.getInputStream().available());
                        sendBroadcast(new Intent("traffic_action")
                                .putExtra("download_session", received + " B")
                                .putExtra("upload_session", sent + " B"));
                        Thread.sleep(1000);
                    }
                } catch (IOException e) {
                    status("RECONNECTING", ConnectionStatus.LEVEL_CONNECTING_NO_SERVER_REPLY_YET);
                    Thread.sleep(1000);
                }
            }
        } catch (InterruptedException e) {
            // stopped
        }
        closeSocket();
        status("NOPROCESS", ConnectionStatus.LEVEL_NOTCONNECTED);
    }

    private void closeSocket() {
        try {
            if (socket != null) {
                socket.close();
            }
        } catch (IOException ignored) {
        }
    }

    private void status(String state, ConnectionStatus level) {
        VpnStatus.updateStateString(state, "", 0, level);
        sendBroadcast(new Intent("de.blinkt.openvpn.VPN_STATUS")
                .putExtra("status", level.name())
                .putExtra("detailstatus", state));
    }
}
