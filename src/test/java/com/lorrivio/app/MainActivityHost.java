/*
 * Base for the Robolectric tests of MainActivity, which every subclass test inherits through
 * setUpHost and tearDownHost. Before each test it takes the stub API, routes the app's AsyncTasks
 * onto an executor it owns, and loads the English texts. It also creates both VPN services and
 * registers their binders, so the activity's bind calls reach these same instances. Screens opened
 * through main() or open() are recorded so teardown can pause, stop and destroy them. After
 * runStarted hands a start intent to the bound OpenVPN service, teardown stops that tunnel and
 * waits until VpnStatus reports it inactive.
 */
package com.lorrivio.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.IBinder;
import android.widget.TextView;

import com.lorrivio.app.models.UserModel;
import com.lorrivio.app.service.BaseRetrofitClient;
import com.lorrivio.app.service.SubscriptionServices;
import com.lorrivio.app.service.UserServices;
import com.lorrivio.app.utils.BaseUtils;
import com.lorrivio.cisco.core.OpenVpnService;
import com.lorrivio.stub.api.ApiServer;
import com.google.gson.Gson;

import de.blinkt.openvpn.core.OpenVPNService;
import de.blinkt.openvpn.core.VPNLaunchHelper;
import de.blinkt.openvpn.core.VpnStatus;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/** The host's part for MainActivity: its two VPN services bound, the English texts. */
public abstract class MainActivityHost {
    protected final Application app = RuntimeEnvironment.getApplication();
    /**
     * Every controller handed to open(), in opening order; tearDownHost destroys them all after
     * the background work has ended.
     */
    private final List<ActivityController<MainActivity>> opened = new ArrayList<>();
    protected ApiServer api;
    protected OpenVPNService vpn;
    protected OpenVpnService cisco;
    /**
     * Set only by runStarted; tells tearDownHost that an OpenVPN tunnel was started and must be
     * stopped.
     */
    private boolean started;
    /** The app's AsyncTasks, ended with the test (the automatic switching sleeps 30 s). */
    private final ExecutorService tasks = Executors.newCachedThreadPool();

    @Before
    public void setUpHost() throws Exception {
        api = TestHost.api();
        // Must run before any screen is built, so the app's AsyncTasks land on tasks, which
        // teardown can interrupt instead of leaving a 30 s sleep running past the test.
        ShadowPausedAsyncTask.overrideExecutor(tasks);
        BaseUtils.shared().setLanguageValues(new JSONObject(
                Files.readString(Paths.get("stubs/data/lang_en.json"))).getJSONObject("data"));
        vpn = Robolectric.buildService(OpenVPNService.class).create().get();
        cisco = Robolectric.buildService(OpenVpnService.class).create().get();
        // Each service's own binder is registered for the intent the app binds with, so binding
        // returns these instances rather than new ones; the OpenVPN bind intent and onBind both
        // carry START_SERVICE.
        bind(new Intent(app, OpenVpnService.class), cisco.onBind(new Intent()));
        bind(new Intent(app, OpenVPNService.class).setAction(OpenVPNService.START_SERVICE),
                vpn.onBind(new Intent(OpenVPNService.START_SERVICE)));
    }

    @After
    public void tearDownHost() throws Exception {
        // The tunnels are stopped before the executor is shut down, and the wait on VpnStatus only
        // happens when runStarted actually started one.
        cisco.stopVPN();
        if (started) {
            vpn.getManagement().stopVPN(false);
            TestHost.waitFor(() -> !VpnStatus.isVPNActive());
        }
        // shutdownNow interrupts tasks that are sleeping; the assert fails the test if any task is
        // still running 5 s later.
        tasks.shutdownNow();
        assertTrue(tasks.awaitTermination(5, TimeUnit.SECONDS));
        // Runs callbacks posted to the main looper by the ended tasks, before the activities they
        // target are destroyed.
        shadowOf(app.getMainLooper()).idle();
        for (ActivityController<MainActivity> c : opened) {
            c.pause().stop().destroy();
        }
    }

    private void bind(Intent intent, IBinder binder) {
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, intent.getComponent(), binder);
    }

    protected MainActivity main() throws Exception {
        MainActivity main = open(Robolectric.buildActivity(MainActivity.class).setup());
        // setup() returns before the server list arrives; waiting until dataModels is set keeps
        // tests from reading the screen before that load finished.
        TestHost.waitFor(() -> main.dataModels != null);
        return main;
    }

    /** A set-up screen, ended with the test. */
    protected MainActivity open(ActivityController<MainActivity> c) {
        opened.add(c);
        return c.get();
    }

    /** The OpenVPN service start the app asked for, if any. */
    protected Intent startedVpn() {
        // Drains the started-services queue: intents without EXTRA_PROFILE_UUID are consumed and
        // skipped, so a later call only sees starts made after this one; null when none is left.
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
            if (i.hasExtra(VPNLaunchHelper.EXTRA_PROFILE_UUID)) {
                assertEquals(OpenVPNService.class.getName(), i.getComponent().getClassName());
                return i;
            }
        }
        return null;
    }

    /** Starts the asked-for OpenVPN service on the bound instance. */
    protected Intent runStarted() {
        Intent start = startedVpn();
        // Set before the start so teardown stops the tunnel even if onStartCommand throws.
        started = true;
        vpn.onStartCommand(start, 0, 1);
        return start;
    }

    /** A new account on a paid plan (web payment marked paid), stored as the logged-in user. */
    protected void paid() throws Exception {
        UserModel user = TestHost.signUp().getData();
        // Registers a subscription for plan id 2 through a web gateway; the response data is the
        // payment page URL, which the stub API then marks as paid.
        String url = BaseRetrofitClient.getRetrofitInstance(api.baseUrl()).create(SubscriptionServices.class)
                .registerSubscription(user.getUserKey(), user.getUserToken(), 2, "cb", "zarinpal").execute().body().getData();
        assertTrue(api.markPaid(url));
        // refresh stores the updated profile, and the assert checks that the API now reports a
        // plan for the user.
        assertNotNull(refresh(user).getPlan());
    }

    /** Stores the user's profile as the API has it now. */
    protected UserModel refresh(UserModel user) throws Exception {
        UserModel fresh = BaseRetrofitClient.getRetrofitInstance(api.baseUrl()).create(UserServices.class)
                .fetchProfileInfo(user.getUserKey(), user.getUserToken(), "dev").execute().body().getData();
        // commit writes synchronously, so a screen opened right after reads this user.
        TestHost.prefs().edit().putString("user_info", new Gson().toJson(fresh)).commit();
        return fresh;
    }

    protected static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    protected static void click(MainActivity main, int id) {
        main.findViewById(id).performClick();
        // Idles the main looper so work posted by the click runs before the caller checks the
        // screen.
        shadowOf(main.getMainLooper()).idle();
    }
}
