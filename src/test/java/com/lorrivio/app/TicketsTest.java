/*
 * Walks a support-ticket flow end to end under Robolectric against ApiServer. A freshly signed-up
 * user sees no tickets, creates one from its first message, finds it in the list and replies in
 * its conversation. The list activity is paused and stopped while the new conversation is open,
 * then brought back through restart and resume, after which it must show the new ticket.
 */
package com.lorrivio.app;

import static com.lorrivio.app.TestHost.next;
import static com.lorrivio.app.TestHost.shows;
import static com.lorrivio.app.TestHost.waitFor;
import static org.junit.Assert.*;

import android.app.Dialog;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrivio.app.databinding.ActivityTicketConversationBinding;
import com.lorrivio.app.databinding.ActivityTicketsBinding;
import com.lorrivio.app.ui.CustomEditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class TicketsTest {

    @Before
    public void setUp() throws Exception {
        TestHost.api();
    }

    private static RecyclerView list(BaseActivity a, int id, int count) throws Exception {
        RecyclerView rv = a.findViewById(id);
        // Waits on the adapter count, then measures and lays out the RecyclerView at a fixed size.
        // Rows exist as child views only after a layout pass, and getChildAt and shows() depend on
        // them.
        waitFor(() -> rv.getAdapter().getItemCount() == count);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(9000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1000, 9000);
        return rv;
    }

    private static void send(TicketConversationActivity c, String text) {
        ((CustomEditText) c.findViewById(R.id.message_cet)).setText(text);
        c.findViewById(R.id.send_btn).performClick();
    }

    /** No tickets -> no-data text; a new ticket's first message lists it; open it, reply; an empty message is not sent. */
    @Test
    public void newTicketConversation() throws Exception {
        TestHost.signUp();
        ActivityController<TicketsActivity> controller = Robolectric.buildActivity(TicketsActivity.class).setup();
        TicketsActivity tickets = controller.get();
        waitFor(() -> tickets.findViewById(R.id.no_data_txt).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, tickets.findViewById(R.id.tickets_rv).getVisibility());

        ActivityTicketsBinding binding = DataBindingUtil.getBinding(tickets.findViewById(R.id.root_view));
        assertSame(tickets.findViewById(R.id.tickets_rv), binding.ticketsRv);
        // The root's second child is expected to start a new conversation; next() fails if it
        // starts anything else.
        binding.rootView.getChildAt(1).performClick();
        TicketConversationActivity created = next(tickets, TicketConversationActivity.class);
        controller.pause().stop();
        // Whitespace only: no loading dialog may show and the screen stays open, which shows that
        // nothing was sent.
        send(created, "  ");
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading == null || !loading.isShowing());
        assertFalse(created.isFinishing());
        send(created, "VPN does not connect");
        // A sent first message closes the conversation screen, and ApiServer turns it into a new
        // ticket titled with its first line.
        waitFor(created::isFinishing);

        controller.restart().resume();
        // Exactly one ticket is expected once the list is back in front.
        RecyclerView rv = list(tickets, R.id.tickets_rv, 1);
        assertEquals(View.GONE, tickets.findViewById(R.id.no_data_txt).getVisibility());
        assertTrue(shows(tickets, "VPN does not connect"));
        rv.getChildAt(0).performClick();
        TicketConversationActivity opened = next(tickets, TicketConversationActivity.class);
        assertNotNull(DataBindingUtil.<ActivityTicketConversationBinding>getBinding(opened.findViewById(R.id.root_view)));
        list(opened, R.id.conversation_rv, 1);
        assertTrue(shows(opened, "VPN does not connect"));
        send(opened, "Still broken");
        list(opened, R.id.conversation_rv, 2);
        assertTrue(shows(opened, "Still broken"));
    }
}
