/*
 * Runs one OpenConnect session for a stored profile and reports its state to bound VPNConnector
 * listeners. onStartCommand loads the profile named by the UUID extra, sets connecting, and calls
 * engine.connect on a worker thread, which ends in connected or disconnected. Every change goes
 * through setState, which stores the volatile value at once and posts the listener calls to the
 * main thread. startActiveDialog reads the same state and the engine's counters to fill a status
 * dialog whose button calls stopVPN.
 */
package com.lorrivio.cisco.core;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.VpnService;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.text.format.DateUtils;
import android.view.LayoutInflater;

import com.lorrivio.app.R;
import com.lorrivio.app.databinding.OvpStatusBinding;
import com.lorrivio.cisco.VpnProfile;
import com.lorrivio.stub.openconnect.OpenConnectEngine;

import java.util.ArrayList;
import java.util.List;

/**
 * The AnyConnect VPN service: connects the profile named by the "<package>.UUID" extra through the
 * OpenConnect engine. States: 1 connecting, 5 connected, 6 disconnected.
 */
public class OpenVpnService extends VpnService {
    public static final int STATE_CONNECTING = 1;
    public static final int STATE_CONNECTED = 5;
    public static final int STATE_DISCONNECTED = 6;

    private final IBinder binder = new LocalBinder();
    private final List<VPNConnector> connectors = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final OpenConnectEngine engine = new OpenConnectEngine();
    private volatile int connectionState = STATE_DISCONNECTED;
    private String reconnectName;
    private long connectedAt;
    private AlertDialog dialog;
    private OvpStatusBinding status;

    public class LocalBinder extends Binder {
        public OpenVpnService getService() {
            return OpenVpnService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // A bind from the platform's VPN framework, marked by the SERVICE_INTERFACE action, gets
        // VpnService's own binder; every other bind, such as VPNConnector's, gets LocalBinder for
        // direct calls.
        return SERVICE_INTERFACE.equals(intent.getAction()) ? super.onBind(intent) : binder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // get reads SharedPreferences through ProfileManager's static context, so the context is
        // set here before the lookup.
        ProfileManager.init(this);
        VpnProfile profile = ProfileManager.get(intent.getStringExtra(getPackageName() + ".UUID"));
        reconnectName = profile.serverAddress;
        setState(STATE_CONNECTING);
        // connect blocks until the engine succeeds or fails, so it runs off the main thread;
        // connectedAt is set before STATE_CONNECTED, so the dialog never computes elapsed time
        // from an unset start.
        new Thread(() -> {
            if (engine.connect(profile.serverAddress, profile.mUsername, profile.mPassword)) {
                connectedAt = SystemClock.elapsedRealtime();
                setState(STATE_CONNECTED);
            } else {
                setState(STATE_DISCONNECTED);
            }
        }).start();
        // START_NOT_STICKY: if the process is killed, the platform does not restart the service
        // with a null intent.
        return START_NOT_STICKY;
    }

    public int getConnectionState() {
        return connectionState;
    }

    /** The server of the profile last started; null before any. */
    public String getReconnectName() {
        return reconnectName;
    }

    public void stopVPN() {
        engine.disconnect();
        setState(STATE_DISCONNECTED);
    }

    void addConnector(VPNConnector connector) {
        connectors.add(connector);
    }

    void removeConnector(VPNConnector connector) {
        connectors.remove(connector);
    }

    /**
     * The state is written at once so getConnectionState sees it from any thread, while listeners
     * run on the main thread; iterating over a copy lets a listener remove itself inside onUpdate.
     */
    private void setState(int state) {
        connectionState = state;
        mainHandler.post(() -> {
            for (VPNConnector connector : new ArrayList<>(connectors)) {
                connector.onUpdate(this);
            }
        });
    }

    /**
     * Shows (or refreshes) the status dialog: server, state, time, local address, traffic, disconnect.
     * Disconnected, it only refreshes a dialog that is showing.
     */
    public void startActiveDialog(Context context) {
        // A new dialog is built only when none is showing and the state is not disconnected;
        // otherwise the existing views are refreshed, so repeated calls never stack dialogs.
        if (dialog == null || !dialog.isShowing()) {
            if (connectionState == STATE_DISCONNECTED) {
                return;
            }
            status = OvpStatusBinding.inflate(LayoutInflater.from(context));
            status.disconnectButton.setOnClickListener(v -> {
                stopVPN();
                dialog.dismiss();
            });
            dialog = new AlertDialog.Builder(context).setView(status.getRoot()).show();
        }
        boolean connected = connectionState == STATE_CONNECTED;
        status.serverName.setText(reconnectName);
        // The state value indexes R.array.cisco_states directly, so the array must reach index 6
        // for STATE_DISCONNECTED.
        status.connectionState.setText(context.getResources().getStringArray(R.array.cisco_states)[connectionState]);
        // Elapsed time example: connected 125000 ms ago gives 125 s, shown as 02:05; the text is
        // empty while connecting or disconnected.
        status.connectionTime.setText(connected ? DateUtils.formatElapsedTime((SystemClock.elapsedRealtime() - connectedAt) / 1000) : "");
        status.localIp4.setText(engine.getLocalAddress());
        status.rx.setText(engine.getReceivedBytes() + " B");
        status.tx.setText(engine.getSentBytes() + " B");
    }
}
