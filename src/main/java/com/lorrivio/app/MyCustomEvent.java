/*
 * Carries the chosen VPSModel in a public field for whoever receives the event.
 */
package com.lorrivio.app;

import com.lorrivio.app.models.VPSModel;

/** Posted on EventBus by the server list when a server is picked. */
public class MyCustomEvent {
    public VPSModel data;

    public MyCustomEvent(VPSModel data) {
        this.data = data;
    }
}
