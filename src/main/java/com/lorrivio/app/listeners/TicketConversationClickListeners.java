/*
 * Holds the send-button callback, which the conversation binding connects to the button through a
 * method reference.
 */
package com.lorrivio.app.listeners;

import android.view.View;

/** Clicks of the ticket conversation screen. */
public interface TicketConversationClickListeners {
    void onSendClick(View view);
}
