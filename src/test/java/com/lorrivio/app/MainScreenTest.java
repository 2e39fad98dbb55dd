/*
 * Robolectric tests of MainActivity on top of MainActivityHost. They cover the server shown by
 * default for each plan, restored and auto-connect screens, the server list, the dialogs that
 * block connecting, the ad before a free connection, the menu and bell buttons, and the language
 * texts. Each test signs up or pays through the stub API, opens screens, clicks views and waits
 * for texts, toasts, dialogs or started VPN intents.
 */
package com.lorrivio.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.lorrivio.app.ads.AdsFragment;
import com.lorrivio.app.models.LanguageModel;
import com.lorrivio.app.models.UserModel;
import com.lorrivio.app.serverlist.ServerList;
import com.lorrivio.app.utils.BaseUtils;

import de.blinkt.openvpn.core.VpnStatus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVpnService;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest extends MainActivityHost {

    @Before
    public void setUp() {
        // A null prepare result means VPN permission is already granted, so a connect click goes
        // straight to asking for the service start.
        ShadowVpnService.setPrepareResult(null);
    }

    /** A free user gets the first trial server, a paid user the first premium one. */
    @Test
    public void defaultServerFollowsPlan() throws Exception {
        TestHost.signUp();
        // main() opens a new screen each time, so each one reads the user stored at that moment:
        // free, then paid.
        assertEquals("Germany", text(main(), R.id.server_location));
        paid();
        assertEquals("United States", text(main(), R.id.server_location));
        // With no servers listed, the location shows the empty-list text; the finally block puts
        // listing back even if the assert fails.
        api.setServersListed(false);
        try {
            assertEquals("Nothing to show", text(main(), R.id.server_location));
        } finally {
            api.setServersListed(true);
        }
    }

    /** A screen restored from saved state, or asked to connect at once, loads the servers; an error status -> toast. */
    @Test
    public void restoredOrAutoConnectScreenLoadsServersElseToast() throws Exception {
        TestHost.signUp();
        // setup(new Bundle()) passes saved state, so this screen goes through the restore path.
        MainActivity restored = open(Robolectric.buildActivity(MainActivity.class).setup(new Bundle()));
        MainActivity auto = open(Robolectric.buildActivity(MainActivity.class,
                new Intent(app, MainActivity.class).putExtra("autoConnection", true)).setup());
        TestHost.waitFor(() -> restored.dataModels != null && auto.dataModels != null);
        assertEquals("Germany", text(restored, R.id.server_location));
        assertEquals("Disconnected", text(restored, R.id.current_status));
        assertEquals("Germany", text(auto, R.id.server_location));

        // Points the app at a path the stub does not serve, so the server request gets an error
        // status; the test waits for the generic toast and checks that the latest dialog was
        // closed.
        BaseUtils.shared().baseApiUrl = api.baseUrl() + "gone/";
        open(Robolectric.buildActivity(MainActivity.class).setup());
        TestHost.waitFor(() -> "Something went wrong...Please try later!".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** The list shows both groups; a pick changes the shown server and disconnects. */
    @Test
    public void serverListPicksServerAndDisconnects() throws Exception {
        paid();
        // Paid first so the premium rows can be picked and connected.
        MainActivity main = openList(main());
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.server_list) instanceof ServerList);
        assertTrue(TestHost.shows(main, "Free servers") && TestHost.shows(main, "Premium servers"));
        // The premium mark is hidden on trial rows and shown on premium rows.
        assertEquals(View.GONE, row(main, R.id.trial_rv, "Netherlands").findViewById(R.id.premium_mark_txt).getVisibility());
        assertEquals(View.VISIBLE, row(main, R.id.premium_rv, "United States").findViewById(R.id.premium_mark_txt).getVisibility());
        row(main, R.id.premium_rv, "Japan").performClick();
        // A pick closes the list fragment, so its absence marks that the choice was applied.
        TestHost.waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.server_list) == null);
        assertEquals("Japan", text(main, R.id.server_location));

        // Connects on Japan and runs the start; picking Germany afterwards must both change the
        // shown server and drop the connection.
        click(main, R.id._connect_button);
        runStarted();
        TestHost.waitFor(() -> "Connected".equals(text(main, R.id.current_status)));
        row(openList(main), R.id.trial_rv, "Germany").performClick();
        assertEquals("Germany", text(main, R.id.server_location));
        assertEquals("Disconnected", text(main, R.id.current_status));
        TestHost.waitFor(() -> !VpnStatus.isVPNActive());
    }

    /** Logged out, no plan, and a free plan on a premium server each get their dialog. */
    @Test
    public void connectGateDialogs() throws Exception {
        MainActivity main = main();
        click(main, R.id._connect_button);
        // No user is stored yet. title() dismisses each dialog, so every following check sees the
        // dialog of its own click.
        assertEquals("Login required", title());

        UserModel user = TestHost.signUp().getData();
        // The plan is expired on the stub, and refresh stores that profile before the second
        // click.
        api.expirePlan(user.getEmail());
        refresh(user);
        click(main, R.id._connect_button);
        assertEquals("No active plan", title());

        // A fresh free user replaces the stored one; picking a premium server then blocks the
        // connection.
        TestHost.signUp();
        row(openList(main), R.id.premium_rv, "United States").performClick();
        click(main, R.id._connect_button);
        assertEquals("Premium server", title());
        // Drains every start made so far, so it checks that none of the three clicks asked for the
        // VPN.
        assertNull(startedVpn());
    }

    /** A free plan sees the ad, closing it starts the connection; no ad or a failed call connects at once. */
    @Test
    public void freePlanAdThenConnection() throws Exception {
        TestHost.signUp();
        MainActivity main = main();
        click(main, R.id._connect_button);
        // The ad is shown and no start is asked for until close_ads is clicked.
        TestHost.waitFor(() -> main.findViewById(R.id.ads_image) != null);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.ads_fragment_placeholder) instanceof AdsFragment);
        assertNull(startedVpn());
        click(main, R.id.close_ads);
        assertNotNull(startedVpn());
        assertNull(main.getSupportFragmentManager().findFragmentById(R.id.ads_fragment_placeholder));

        // With FA selected, the test expects the connection to start without an ad step.
        BaseUtils.shared().setSelectedLanguage(app, new Gson().fromJson("{abbreviation:'FA'}", LanguageModel.class));
        click(main(), R.id._connect_button);
        TestHost.waitFor(() -> startedVpn() != null);

        MainActivity other = main();
        // Against an unreachable API the ad call fails; a toast is shown and the connection still
        // starts.
        BaseUtils.shared().baseApiUrl = TestHost.deadUrl();
        click(other, R.id._connect_button);
        TestHost.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertNotNull(startedVpn());
    }

    /** Jobs 14, 23 and 24: menu opens MenuActivity; the bell asks a logged-out user to log in, else opens tickets. */
    @Test
    public void menuAndBell() throws Exception {
        MainActivity main = main();
        click(main, R.id.notification_btn);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Login required", shadowOf(dialog).getTitle().toString());
        // The dialog's positive button leads to LoginActivity.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(main.getMainLooper()).idle();
        TestHost.next(main, LoginActivity.class);
        click(main, R.id.menu_btn);
        TestHost.next(main, MenuActivity.class);
        // Once a user is stored, the bell opens tickets instead of the login dialog.
        TestHost.signUp();
        click(main, R.id.notification_btn);
        TestHost.next(main, TicketsActivity.class);
    }

    /** The main screen's texts are the loaded language's. */
    @Test
    public void textsFromLanguageValues() throws Exception {
        MainActivity main = main();
        assertEquals("LORRIVIO VPN", text(main, R.id.app_name_txt));
        assertEquals("Current server", text(main, R.id.current_server_txt));
        assertEquals("Status", text(main, R.id.status_label_txt));
        assertEquals("Disconnected", text(main, R.id.current_status));
    }

    private MainActivity openList(MainActivity main) throws Exception {
        click(main, R.id.open_server_list);
        TestHost.waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.server_list) != null);
        return main;
    }

    /**
     * Searches only the rows the RecyclerView currently holds as children; returns null when the
     * country is not among them.
     */
    private static View row(MainActivity main, int list, String country) {
        RecyclerView rv = main.findViewById(list);
        for (int i = 0; i < rv.getChildCount(); i++) {
            View row = rv.getChildAt(i);
            if (country.equals(((TextView) row.findViewById(R.id.server_country_txt)).getText().toString())) {
                return row;
            }
        }
        return null;
    }

    /**
     * Asserts the latest dialog is showing, then dismisses it, so a later call fails unless a new
     * dialog was shown in between.
     */
    private static String title() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.dismiss();
        return shadowOf(dialog).getTitle().toString();
    }
}
