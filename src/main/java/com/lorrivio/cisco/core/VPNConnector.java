/*
 * Subclasses get onUpdate once when the bind completes and then after every state change, always
 * on the main thread. The public service field is null until the bind completes and after the
 * service disconnects.
 */
package com.lorrivio.cisco.core;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

/** Binds to OpenVpnService and reports each of its state changes through onUpdate, on the main thread. */
public abstract class VPNConnector {
    public OpenVpnService service;
    private final Context context;
    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            service = ((OpenVpnService.LocalBinder) binder).getService();
            service.addConnector(VPNConnector.this);
            // Called at once so a new listener shows the current state without waiting for the
            // next change.
            onUpdate(service);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            service = null;
        }
    };

    public VPNConnector(Context context, boolean bind) {
        this.context = context;
        ProfileManager.init(context);
        if (bind) {
            context.bindService(new Intent(context, OpenVpnService.class), connection, Context.BIND_AUTO_CREATE);
        }
    }

    public abstract void onUpdate(OpenVpnService service);

    public void unbind() {
        // Removing the listener first stops further updates, because setState's posted loop copies
        // the list only when it runs.
        if (service != null) {
            service.removeConnector(this);
        }
        context.unbindService(connection);
    }
}
