/*
 * Starts SplashActivity under Robolectric against the shared ApiServer and checks each start-up
 * outcome: the screen it opens, what it writes to the preferences, and the dialog or toast it
 * shows. Each test changes one input (stored domain, config URL, language, server version, stored
 * user, phone permission) and then calls splash(), which runs the main looper until the test's
 * condition and the push-token result both hold. opened() moves started intents from the shadow
 * application into the started list, and tests clear that list between phases.
 */
package com.lorrivio.app;

import static com.lorrivio.app.TestHost.deadUrl;
import static com.lorrivio.app.TestHost.prefs;
import static com.lorrivio.app.TestHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.lorrivio.app.models.LanguageModel;
import com.lorrivio.app.models.UserModel;
import com.lorrivio.app.service.BaseRetrofitClient;
import com.lorrivio.app.service.LanguagesService;
import com.lorrivio.app.service.UserServices;
import com.lorrivio.app.utils.BaseUtils;
import com.lorrivio.stub.api.ApiServer;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    private static final String[] PHONE = {Manifest.permission.READ_PHONE_STATE};
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Intents started in the current phase; tests clear it before a second phase so that screens
     * opened earlier don't satisfy later checks.
     */
    private final List<Intent> started = new ArrayList<>();
    private ApiServer api;

    @Before
    public void setUp() throws Exception {
        api = TestHost.api();
        BaseUtils.shared().setLanguageValues(new JSONObject());
    }

    @After
    public void tearDown() {
        // TestHost keeps one ApiServer in a static field, and setLastVersion edits its shared
        // initial data, so a raised version would otherwise reach later tests.
        api.setLastVersion("1.5.849");
        BaseUtils.shared().setLanguageValues(new JSONObject());
    }

    @Test // jobs 1, 2, 4: the stored domain answers, the push token is sent, no language -> language list
    public void storedDomainSendsTokenAndAsksForALanguage() throws Exception {
        api.setLastVersion("1.5.849");
        splash(() -> opened(LanguagesActivity.class));
        assertTrue(prefs().getBoolean("push_enable", false));
        assertEquals(api.baseUrl(), prefs().getString("api_domain", null));
        assertEquals("support@lorrivio.example", BaseUtils.shared().getSupportEmailFromPrefs(app));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test // dead stored domain -> the config's live one; nothing live (404 is dead too) -> toast, closes
    public void deadDomainFallsBackToTheConfigElseCloses() throws Exception {
        // deadUrl() is a local port with nothing listening. It is set both in the preferences and
        // in baseApiUrl, so neither path reaches the server.
        prefs().edit().putString("api_domain", deadUrl()).commit();
        BaseUtils.shared().baseApiUrl = deadUrl();
        splash(() -> opened(LanguagesActivity.class));
        // main_config_url still names the ApiServer config, whose domain list starts with a dead
        // domain. Reaching LanguagesActivity with the live base URL stored in both places means
        // the splash moved past the dead one.
        assertEquals(api.baseUrl(), prefs().getString("api_domain", null));
        assertEquals(api.baseUrl(), BaseUtils.shared().baseApiUrl);

        started.clear();
        // ApiServer answers any unknown path under /api/, such as one under gone/, with 404, and
        // the splash must treat that like an unreachable domain.
        String answers404 = api.baseUrl() + "gone/";
        prefs().edit().putString("api_domain", answers404).putString("main_config_url", deadUrl()).commit();
        String closing = "The server is not available temporary, Please try some minutes later";
        // Built directly rather than with splash(), so the wait is on the toast alone and not also
        // on push_enable.
        SplashActivity s = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitFor(() -> closing.equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(s.isFinishing());
        assertEquals(answers404, prefs().getString("api_domain", null));
        assertFalse(opened(LanguagesActivity.class));
    }

    @Test // jobs 3, 4: the stored language's values load -> main screen; an unknown file (204) -> removed, restart
    public void languageValuesLoadElseLanguageRemovedAndRestart() throws Exception {
        // Uses the app's own LanguagesService, so the stored EN entry has exactly the fields the
        // server lists, lang_file included.
        LanguagesService service = BaseRetrofitClient.getRetrofitInstance(api.baseUrl()).create(LanguagesService.class);
        BaseUtils.shared().setSelectedLanguage(app, service.getLanguages().execute().body().getData()
                .stream().filter(l -> "EN".equals(l.getAbbreviation())).findFirst().get());
        splash(() -> opened(MainActivity.class));
        assertEquals("Welcome to Lorrivio VPN", BaseUtils.shared().getValueForLanguageKey("welcome_title"));

        started.clear();
        // ApiServer answers 204 with no body when no listed language has the lang_file or its file
        // is missing, and this DE entry relies on that.
        BaseUtils.shared().setSelectedLanguage(app, new Gson().fromJson("{\"name\":\"Deutsch\",\"abbreviation\":\"DE\",\"lang_file\":\"lang_de.json\"}", LanguageModel.class));
        splash(() -> opened(SplashActivity.class));
        assertNull(BaseUtils.shared().getSelectedLanguage(app));
        // started was cleared before this phase, so its first entry is the splash restarting
        // itself, and that restart must clear the task.
        assertTrue((started.get(0).getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertFalse(opened(MainActivity.class));
    }

    @Test // a last version above 1.5.849, here with fewer digits -> Update Required, its button opens the link
    public void newerVersionRequiresAnUpdate() throws Exception {
        // 1.6 has two parts against three but is higher at the second part, so the version check
        // must not need equal part counts.
        api.setLastVersion("1.6");
        splash(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Update Required", shadowOf(dialog).getTitle().toString());
        assertTrue(started.isEmpty());
        click(dialog, DialogInterface.BUTTON_POSITIVE);
        assertEquals("https://play.google.com/store/apps/details?id=com.lorrivio.app", started.get(0).getDataString());
    }

    @Test // profile refresh: 200 stores the fresh user, 401 logs out
    public void profileRefreshStoresTheUserElseLogsOut() throws Exception {
        // The stored copy is renamed locally while ApiServer's account keeps an empty name, so the
        // refresh shows when that empty name replaces it.
        UserModel user = TestHost.signUp().getData();
        user.setName("stale");
        prefs().edit().putString("user_info", new Gson().toJson(user)).commit();
        splash(() -> opened(LanguagesActivity.class)
                && "".equals(BaseUtils.shared().getLoggedInUserInfoModel(app).getName()));
        assertEquals(user.getUserToken(), BaseUtils.shared().getLoggedInUserInfoModel(app).getUserToken());

        started.clear();
        JsonObject bad = new Gson().toJsonTree(user).getAsJsonObject();
        // No account has this token, so ApiServer's auth() gives null and the profile call gets
        // 401.
        bad.addProperty("user_token", "bad");
        prefs().edit().putString("user_info", bad.toString()).commit();
        splash(() -> opened(LoginActivity.class) && opened(LanguagesActivity.class));
        assertNull(BaseUtils.shared().getLoggedInUserInfo(app));
    }

    @Test // READ_PHONE_STATE denied -> Retry / Close app; granted -> 200 main, 402 login, 403 welcome, other -> error
    public void freeTrialRoutesOnThePermissionResult() throws Exception {
        api.setLastVersion("1.5.850"); // the splash stays open behind the update dialog
        // The update dialog keeps the splash open, so the test can feed results for request code
        // 2002 straight to onRequestPermissionsResult.
        SplashActivity s = splash(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        s.onRequestPermissionsResult(2002, PHONE, new int[]{PackageManager.PERMISSION_DENIED});
        // The positive button of the denied dialog asks for READ_PHONE_STATE again with code 2002
        // and keeps the activity alive.
        click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals(2002, shadowOf(s).getLastRequestedPermission().requestCode);
        assertEquals(PHONE[0], shadowOf(s).getLastRequestedPermission().requestedPermissions[0]);
        assertFalse(s.isFinishing());
        s.onRequestPermissionsResult(2002, PHONE, new int[]{PackageManager.PERMISSION_DENIED});
        AlertDialog denied = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Close app", denied.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        click(denied, DialogInterface.BUTTON_NEGATIVE);
        assertTrue(s.isFinishing());

        shadowOf(app).grantPermissions(PHONE);
        // No account is bound to this device id yet, so the free-trial call answers 200.
        grantedRoutesTo(s, MainActivity.class);
        String email = "trial" + System.nanoTime() + "@mail.test";
        // Registering with the same device id binds an account with an active free plan to the
        // device, so the next call answers 402.
        BaseRetrofitClient.getRetrofitInstance(api.baseUrl()).create(UserServices.class)
                .signUpUser(email, "secret12", BaseUtils.shared().getIMEI(app)).execute();
        grantedRoutesTo(s, LoginActivity.class);
        // ApiServer gives a new account the device's free-trial Sub as its plan, so expiring the
        // plan also ends the trial. The 402 check then fails and the 403 check holds.
        api.expirePlan(email);
        grantedRoutesTo(s, WelcomeActivity.class);

        started.clear();
        // An unknown path makes the free-trial call get ApiServer's 404 with the message Not
        // found.
        BaseUtils.shared().baseApiUrl = api.baseUrl() + "gone/";
        // Kept so that the wait needs a new dialog, not the dialog from the earlier denial that is
        // still reported as the latest.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        s.onRequestPermissionsResult(2002, PHONE, new int[]{PackageManager.PERMISSION_GRANTED});
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != before);
        assertEquals("Not found", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertTrue(started.isEmpty());
    }

    /**
     * Requires exactly one started activity, so navigating twice on one result fails the test.
     */
    private void grantedRoutesTo(SplashActivity s, Class<?> type) throws Exception {
        started.clear();
        s.onRequestPermissionsResult(2002, PHONE, new int[]{PackageManager.PERMISSION_GRANTED});
        waitFor(() -> opened(type));
        assertEquals(1, started.size());
    }

    /** A started splash screen, once it has settled and its push-token call has been answered. */
    private SplashActivity splash(BooleanSupplier settled) throws Exception {
        // Removed first so that a flag written by an earlier splash in the same test can't end the
        // wait early.
        prefs().edit().remove("push_enable").commit();
        SplashActivity s = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitFor(() -> settled.getAsBoolean() && prefs().contains("push_enable"));
        // When settled checked a dialog rather than a screen, nothing has drained the shadow queue
        // yet. This call drains it, so started is complete.
        opened(null);
        return s;
    }

    /** Collects the activities asked for so far; true when one of them is of this type. */
    private boolean opened(Class<?> type) {
        // getNextStartedActivity removes each intent it returns, so all later checks must read
        // started, not the shadow queue.
        for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
            started.add(i);
        }
        // A null type only drains the queue and answers false. Intents without a component, such
        // as a link, never match.
        return type != null && started.stream().anyMatch(i -> i.getComponent() != null
                && i.getComponent().getClassName().equals(type.getName()));
    }

    private void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Runs whatever the click posted to the main looper before the started intents are
        // drained.
        shadowOf(Looper.getMainLooper()).idle();
        opened(null);
    }
}
