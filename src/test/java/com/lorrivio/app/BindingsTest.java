/*
 * Finds every generated class in the databinding package on the test classpath and inflates each
 * binding through its static inflate(LayoutInflater) by reflection, collecting every failure
 * instead of stopping at the first. A second test sets variables on four data bindings, runs
 * executePendingBindings, and checks the adapters, click handlers, text, gravity, colours and
 * visibility on their views.
 */
package com.lorrivio.app;

import static org.junit.Assert.*;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.viewbinding.ViewBinding;

import com.lorrivio.app.adapters.ConversationItemAdapter;
import com.lorrivio.app.adapters.NotificationItemAdapter;
import com.lorrivio.app.adapters.SubscriptionItemAdapter;
import com.lorrivio.app.adapters.TicketItemAdapter;
import com.lorrivio.app.databinding.ActivityNotificationsBinding;
import com.lorrivio.app.databinding.ActivitySubscriptionHistoryBinding;
import com.lorrivio.app.databinding.ActivityTicketConversationBinding;
import com.lorrivio.app.databinding.ActivityTicketsBinding;
import com.lorrivio.app.databinding.LayoutConversationItemBinding;
import com.lorrivio.app.models.TicketMessagesListResponse.TicketMessageModel;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BindingsTest {
    /**
     * A set-up Activity gives the inflater a themed context for every layout.
     */
    private final Context context = Robolectric.buildActivity(android.app.Activity.class).setup().get();
    private final LayoutInflater inflater = LayoutInflater.from(context);

    /** Every generated binding inflates its layout with all its view fields set; each data binding to its Impl. */
    @Test
    public void everyBindingInflates() throws Exception {
        String pkg = "com.lorrivio.app.databinding";
        // Lists the package as a directory on the classpath, so this works only when the compiled
        // classes sit in a folder, not in a jar.
        String[] files = new File(getClass().getClassLoader().getResource(pkg.replace('.', '/')).toURI()).list();
        List<String> failures = new ArrayList<>();
        int checked = 0;
        for (String file : files) {
            Class<?> type = Class.forName(pkg + "." + file.replace(".class", ""));
            // Inner classes ($) and generated Impl subclasses are skipped, so only the public
            // binding types are inflated and counted.
            if (file.contains("$") || file.contains("Impl")) {
                continue;
            }
            checked++;
            try {
                // inflate is static, so invoke gets null as its target; an exception inside it
                // arrives wrapped, which is why the catch reports getCause.
                ViewBinding binding = (ViewBinding) type.getMethod("inflate", LayoutInflater.class).invoke(null, inflater);
                assertNotNull(binding.getRoot());
                if (binding instanceof ViewDataBinding) {
                    // A data binding's inflate must return the generated subclass, e.g.
                    // ActivityTicketsBinding gives ActivityTicketsBindingImpl.
                    assertEquals(type.getName() + "Impl", binding.getClass().getName());
                }
                for (Field f : type.getDeclaredFields()) {
                    // Only public fields of a View type are checked; a null one is recorded as
                    // Type.field, e.g. ActivityTicketsBinding.ticketsRv.
                    if (Modifier.isPublic(f.getModifiers()) && View.class.isAssignableFrom(f.getType()) && f.get(binding) == null) {
                        failures.add(type.getSimpleName() + "." + f.getName());
                    }
                }
            } catch (Exception | AssertionError e) {
                // AssertionError is caught too, so a failed root or Impl check joins the list
                // instead of ending the loop.
                failures.add(type.getSimpleName() + ": " + (e.getCause() != null ? e.getCause() : e));
            }
        }
        // Pins the number of public bindings, so adding or removing a layout makes this line fail
        // until the count is changed.
        assertEquals(25, checked);
        // Comparing with an empty list prints every collected failure in the assertion message.
        assertEquals(new ArrayList<String>(), failures);
    }

    /** Each data binding applies its variables to its views. */
    @Test
    public void dataBindingsApplyVariables() {
        ActivitySubscriptionHistoryBinding history = ActivitySubscriptionHistoryBinding.inflate(inflater);
        SubscriptionItemAdapter subscriptions = new SubscriptionItemAdapter();
        history.setSubscriptionAdapter(subscriptions);
        // executePendingBindings applies the variable now instead of on the next frame, so the
        // adapter can be read back at once.
        history.executePendingBindings();
        assertSame(subscriptions, history.subscriptionRv.getAdapter());

        List<View> clicked = new ArrayList<>();
        ActivityTicketsBinding tickets = ActivityTicketsBinding.inflate(inflater);
        TicketItemAdapter ticketAdapter = new TicketItemAdapter(context, new ArrayList<>(), null);
        tickets.setTicketsAdapter(ticketAdapter);
        tickets.setOnNewOneClick(clicked::add);
        tickets.executePendingBindings();
        assertSame(ticketAdapter, tickets.ticketsRv.getAdapter());
        // Child 1 of the root is expected to carry the onNewOneClick handler; the click is checked
        // below with the conversation click.
        tickets.rootView.getChildAt(1).performClick();

        ActivityTicketConversationBinding conversation = ActivityTicketConversationBinding.inflate(inflater);
        ConversationItemAdapter conversationAdapter = new ConversationItemAdapter(context, new ArrayList<>());
        conversation.setConversationAdapter(conversationAdapter);
        conversation.setClickListener(clicked::add);
        conversation.executePendingBindings();
        assertSame(conversationAdapter, conversation.conversationRv.getAdapter());
        conversation.sendBtn.performClick();
        // Both handlers add to one list, so this checks that each fired once, in click order, with
        // its own view.
        assertEquals(List.of(tickets.rootView.getChildAt(1), conversation.sendBtn), clicked);

        LayoutConversationItemBinding item = LayoutConversationItemBinding.inflate(inflater);
        for (boolean fromUser : new boolean[]{true, false}) {
            // Gson's fromJson reads this lenient JSON with unquoted keys and single quotes;
            // from_user switches the bubble's side and colour.
            item.setTicket(new Gson().fromJson("{content:'Hi',sent_at:'today',from_user:" + fromUser + "}", TicketMessageModel.class));
            item.executePendingBindings();
            assertEquals("Hi", item.contentTxt.getText().toString());
            assertEquals("today", item.sentDateTxt.getText().toString());
            // The mask drops vertical bits, so only START or END is compared.
            assertEquals(fromUser ? Gravity.END : Gravity.START, ((LinearLayout) item.getRoot()).getGravity() & Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK);
            // The bubble background must be a plain ColorDrawable, or the cast fails.
            assertEquals(context.getColor(fromUser ? R.color.user_bubble : R.color.support_bubble),
                    ((android.graphics.drawable.ColorDrawable) item.bubbleBg.getBackground()).getColor());
        }

        ActivityNotificationsBinding notifications = ActivityNotificationsBinding.inflate(inflater);
        NotificationItemAdapter notificationAdapter = new NotificationItemAdapter();
        notifications.setNotifAdapter(notificationAdapter);
        // The flag is set true and then false, so both directions are checked: VISIBLE, then GONE
        // rather than INVISIBLE.
        notifications.setShowNoDataLbl(true);
        notifications.executePendingBindings();
        assertSame(notificationAdapter, notifications.notificationRv.getAdapter());
        assertEquals(View.VISIBLE, notifications.noDataTxt.getVisibility());
        notifications.setShowNoDataLbl(false);
        notifications.executePendingBindings();
        assertEquals(View.GONE, notifications.noDataTxt.getVisibility());
    }
}
