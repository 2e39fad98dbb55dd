/*
 * Drives MainActivity's connect button end to end under Robolectric on both paths: the de.blinkt
 * OpenVPN one and OpenVpnService with OpenConnect. A server is chosen by posting a MyCustomEvent
 * on EventBus. Each test then hands over the consent result and the service start itself, because
 * Robolectric records these instead of running them. Results are read from screen texts, started
 * intents, stored profiles and the service's state, and background work is awaited with
 * TestHost.waitFor instead of fixed sleeps.
 */
package com.lorrivio.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lorrivio.app.models.VPSModel;
import com.lorrivio.cisco.VpnProfile;
import com.lorrivio.cisco.api.GrantPermissionsActivity;
import com.lorrivio.cisco.core.OpenVpnService;
import com.lorrivio.cisco.core.ProfileManager;

import de.blinkt.openvpn.core.VPNLaunchHelper;
import de.blinkt.openvpn.core.VpnStatus;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVpnService;

import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Base64;

@RunWith(RobolectricTestRunner.class)
public class ConnectTest extends MainActivityHost {

    @Before
    public void setUp() throws Exception {
        paid();
    }

    /**
     * The extra key that carries the profile UUID from MainActivity through
     * GrantPermissionsActivity to OpenVpnService; runCisco uses it to pick out that start.
     */
    private final String uuidKey = app.getPackageName() + ".UUID";

    /** Jobs 19 and 22: VPN permission, profile from the config, connected with the server's IP and traffic; the button disconnects. Drawn, the power button is grey, then green. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void openVpnConnectsAndDisconnects() throws Exception {
        MainActivity main = main();
        int off = power(main);
        // Grey check: red and green within 12 of each other and red above 150, a light neutral
        // pixel.
        assertTrue(Math.abs(Color.green(off) - Color.red(off)) < 12 && Color.red(off) > 150);
        pick(main, server(main, "Germany"));
        click(main, R.id._connect_button);
        // With the default prepare result a consent request is started first, and no VPN starts
        // until its result comes back.
        Intent ask = shadowOf(main).getNextStartedActivity();
        assertNull(startedVpn());
        shadowOf(main).receiveResult(ask, Activity.RESULT_OK, null);
        // The start intent carries the UUID of the de.blinkt profile built from the chosen
        // server's config, so the name, credentials and port can be read back.
        Intent start = runStarted();
        de.blinkt.openvpn.VpnProfile profile = de.blinkt.openvpn.core.ProfileManager.getInstance(app)
                .get(start.getStringExtra(VPNLaunchHelper.EXTRA_PROFILE_UUID));
        assertEquals("Germany", profile.mName);
        assertEquals("trial-de", profile.mUsername);
        assertEquals("tr1al-de", profile.mPassword);
        // The port must match the test API's endpoint, so the session runs against the local test
        // server.
        assertEquals("" + api.vpnEndpointPort(), profile.mServerPort);

        // The connection runs in the background, so the status text is polled until it reads
        // Connected.
        TestHost.waitFor(() -> "Connected".equals(text(main, R.id.current_status)));
        assertEquals("127.0.0.1", text(main, R.id.current_ip));
        int on = power(main);
        // Green check: green more than 60 above both red and blue.
        assertTrue(Color.green(on) - Color.red(on) > 60 && Color.green(on) - Color.blue(on) > 60);
        TestHost.waitFor(() -> text(main, R.id.download_meter).endsWith(" B") && text(main, R.id.upload_meter).endsWith(" B"));

        // A second click while connected disconnects: the texts change before the click returns,
        // while the VPN itself is polled until inactive.
        click(main, R.id._connect_button);
        assertEquals("Disconnected", text(main, R.id.current_status));
        assertEquals("Not connected", text(main, R.id.current_ip));
        TestHost.waitFor(() -> !VpnStatus.isVPNActive());
    }

    /** A remote that never answers is stopped after the automatic switching seconds. */
    @Test
    public void deadRemoteStoppedAfterSwitchingSeconds() throws Exception {
        // A null prepare result means consent is already held, so no consent request comes between
        // the click and the start.
        ShadowVpnService.setPrepareResult(null);
        MainActivity main = main();
        pick(main, server(main, "Netherlands"));
        click(main, R.id._connect_button);
        runStarted();
        TestHost.waitFor(() -> "Connecting...".equals(text(main, R.id.current_status)));
        TestHost.waitFor(() -> !VpnStatus.isVPNActive());
        shadowOf(main.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the screen looks again a second after NOPROCESS
        TestHost.waitFor(() -> "Disconnected".equals(text(main, R.id.current_status)));
        assertEquals("Not connected", text(main, R.id.current_ip));
    }

    /** A config without a remote shows server_error_loading_profile and starts nothing. */
    @Test
    public void brokenConfigShowsError() throws Exception {
        ShadowVpnService.setPrepareResult(null);
        MainActivity main = main();
        // Base64 of a config holding only client and dev tun lines, so it has no remote.
        String cert = Base64.getEncoder().encodeToString("client\ndev tun\n".getBytes(StandardCharsets.UTF_8));
        pick(main, vps("{country:'Broken',ip:'10.0.0.1',for_trial:true,protocols:{openvpn:{cert:'" + cert
                + "'},cisco:{available:false}}}"));
        click(main, R.id._connect_button);
        // Failure shows as a toast, and no VPN start is recorded.
        assertEquals(main.getString(R.string.server_error_loading_profile), ShadowToast.getTextOfLatestToast());
        assertNull(startedVpn());
    }

    /** Cisco profile made once and reused with fresh credentials; connected through onUpdate; both disconnects stop it. */
    @Test
    public void ciscoProfileReusedAndConnects() throws Exception {
        MainActivity main = main();
        assertEquals("United States", text(main, R.id.server_location));
        click(main, R.id._connect_button);
        GrantPermissionsActivity grant = TestHost.next(main, GrantPermissionsActivity.class);
        // The UUID must arrive on the grant activity from MainActivity.
        String uuid = grant.getIntent().getStringExtra(uuidKey);
        // Exactly one profile is stored, and its address joins the local host with the test API's
        // endpoint port.
        assertEquals(1, ProfileManager.getProfiles().size());
        assertEquals("127.0.0.1:" + api.vpnEndpointPort(), ProfileManager.get(uuid).serverAddress);
        // The consent result goes to the grant activity, which then records an OpenVpnService
        // start carrying the UUID.
        shadowOf(grant).receiveResult(shadowOf(grant).getNextStartedActivity(), Activity.RESULT_OK, null);
        // runCisco hands that start to the cisco instance by calling onStartCommand directly.
        runCisco();
        TestHost.waitFor(() -> "Connected".equals(text(main, R.id.current_status)));
        assertEquals("127.0.0.1", text(main, R.id.current_ip));
        // The latest dialog must be the status dialog; its disconnect button calls stopVPN and
        // dismisses it.
        Dialog status = ShadowDialog.getLatestDialog();
        assertEquals("Connected", ((TextView) status.findViewById(R.id.connection_state)).getText().toString());
        status.findViewById(R.id.disconnect_button).performClick();
        TestHost.waitFor(() -> "Disconnected".equals(text(main, R.id.current_status)));
        assertEquals(OpenVpnService.STATE_DISCONNECTED, cisco.getConnectionState());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // The stored password is overwritten with an old value, so the next connect can show that
        // the server's credentials replace it.
        VpnProfile stale = ProfileManager.get(uuid);
        stale.mPassword = "old";
        stale.updateAuth();
        ShadowVpnService.setPrepareResult(null);
        click(main, R.id._connect_button);
        grant = TestHost.next(main, GrantPermissionsActivity.class);
        // Same UUID and still one profile: the stored profile is reused and its password updated
        // rather than a second one made.
        assertEquals(uuid, grant.getIntent().getStringExtra(uuidKey));
        assertEquals(1, ProfileManager.getProfiles().size());
        assertEquals("pr3m-us", ProfileManager.get(uuid).mPassword);
        runCisco();
        TestHost.waitFor(() -> "Connected".equals(text(main, R.id.current_status)));
        // The dialog is dismissed so this disconnect goes through the main button instead of the
        // dialog.
        ShadowDialog.getLatestDialog().dismiss();
        click(main, R.id._connect_button);
        assertEquals("Disconnected", text(main, R.id.current_status));
        assertEquals(OpenVpnService.STATE_DISCONNECTED, cisco.getConnectionState());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** A Cisco host that does not answer leaves the screen disconnected (state 6). */
    @Test
    public void ciscoDeadHostDisconnected() throws Exception {
        ShadowVpnService.setPrepareResult(null);
        MainActivity main = main();
        int port;
        // Opening port 0 gets a free port that is closed at once, so nothing listens there and the
        // connect fails.
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        pick(main, vps("{country:'Dead',ip:'10.0.0.2',for_trial:false,protocols:{cisco:{available:true,host:'127.0.0.1:"
                + port + "',uName:'u',pName:'p'}}}"));
        click(main, R.id._connect_button);
        TestHost.next(main, GrantPermissionsActivity.class);
        runCisco();
        // Clearing of the connect button's animation marks the end of the attempt.
        TestHost.waitFor(() -> main.findViewById(R.id.connect_button_bg).getAnimation() == null);
        assertEquals(OpenVpnService.STATE_DISCONNECTED, cisco.getConnectionState());
        assertEquals("Disconnected", text(main, R.id.current_status));
        assertEquals("Not connected", text(main, R.id.current_ip));
    }

    /** The screen drawn to a picture; the colour above the power button's word. */
    private static int power(MainActivity main) {
        View root = main.getWindow().getDecorView();
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        View button = main.findViewById(R.id._connect_button);
        int[] at = new int[2];
        button.getLocationInWindow(at);
        // Samples the button's centre column a fifth of its height from the top, e.g. a 200 by 200
        // button at (100, 300) gives pixel (200, 340).
        return shot.getPixel(at[0] + button.getWidth() / 2, at[1] + button.getHeight() / 5);
    }

    private static VPSModel server(MainActivity main, String country) {
        // Searches the servers the screen loaded; a missing country fails with that name as the
        // message.
        for (VPSModel v : main.dataModels) {
            if (v.getCountry().equals(country)) {
                return v;
            }
        }
        throw new AssertionError(country);
    }

    private static VPSModel vps(String json) {
        return new Gson().fromJson(json, VPSModel.class);
    }

    private static void pick(MainActivity main, VPSModel vps) {
        EventBus.getDefault().post(new MyCustomEvent(vps));
        // The label is checked right after posting, so the event must be handled before post
        // returns.
        assertEquals(vps.getCountry(), text(main, R.id.server_location));
    }

    private void runCisco() {
        // Takes the recorded service starts in order, skipping any without the UUID extra, until
        // the OpenVpnService start is found.
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
            if (i.hasExtra(uuidKey)) {
                assertEquals(OpenVpnService.class.getName(), i.getComponent().getClassName());
                // Robolectric records service starts without running them, so the intent is passed
                // to onStartCommand by hand.
                cisco.onStartCommand(i, 0, 1);
                return;
            }
        }
        throw new AssertionError("no Cisco service started");
    }

}
