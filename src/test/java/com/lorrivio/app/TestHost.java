/*
 * Shared setup for the Robolectric tests. api() starts one ApiServer and points the app's settings
 * back at it on every call. The other helpers let tests wait on asynchronous work, look for
 * visible text, register users and start the next activity. Tests call api() in @Before and then
 * use prefs(), waitFor() and next() while the activity under test runs.
 */
package com.lorrivio.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorrivio.app.models.AuthorizationResponse;
import com.lorrivio.app.service.BaseRetrofitClient;
import com.lorrivio.app.service.UserServices;
import com.lorrivio.app.utils.BaseUtils;
import com.lorrivio.stub.api.ApiServer;
import com.google.gson.Gson;
import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.UUID;
import java.util.function.BooleanSupplier;

/** The host's part for the tests: the API stand-in, the settings that point at it, the looper. */
public final class TestHost {
    /**
     * Static, so one server, with its accounts, tickets and version setting, is shared by every
     * test that runs in this class loader.
     */
    private static ApiServer api;

    /** Starts the API stand-in once and points the app's settings at it. */
    public static ApiServer api() throws Exception {
        if (api == null) {
            api = ApiServer.start(0);
        }
        // a device creates the manifest's providers; Robolectric does not
        Robolectric.setupContentProvider(PicassoProvider.class, "com.lorrivio.app.com.squareup.picasso");
        // Rewritten on every call because tests change api_domain, main_config_url and baseApiUrl,
        // and would otherwise leave a dead or 404 domain for the next test.
        prefs().edit().putString("api_domain", api.baseUrl()).putString("main_config_url", api.mainConfigUrl()).commit();
        BaseUtils.shared().baseApiUrl = api.baseUrl();
        return api;
    }

    static android.content.SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("VPN24-shrd-pref", Context.MODE_PRIVATE);
    }

    /** Registers a new account through the app's own UserServices and stores it as the logged-in user. */
    static AuthorizationResponse signUp() throws Exception {
        UserServices service = BaseRetrofitClient.getRetrofitInstance(api().baseUrl()).create(UserServices.class);
        // A random address avoids ApiServer's 409 for an e-mail already registered on the shared
        // server. A random device id gives each account its own free-trial plan.
        String email = "u" + UUID.randomUUID().toString().substring(0, 8) + "@mail.test";
        AuthorizationResponse body = service.signUpUser(email, "secret12",
                UUID.randomUUID().toString()).execute().body();
        prefs().edit().putString("user_info", new Gson().toJson(body.getData())).commit();
        return body;
    }

    /** The digits 0-9 of the text written as Persian digits, as a Persian keyboard types them. */
    static String persian(String digits) {
        StringBuilder persian = new StringBuilder();
        // Shifts each digit into the block starting at U+06F0, so "25" becomes U+06F2 U+06F5.
        // Characters other than 0-9 come out as unrelated code points.
        for (char c : digits.toCharArray()) persian.append((char) ('\u06F0' + c - '0'));
        return persian.toString();
    }

    /** An API address on this machine where nothing listens. */
    static String deadUrl() throws Exception {
        // Asks for any free port, keeps its number and closes the socket on return, so the address
        // points at a port that was free a moment ago.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            return "http://127.0.0.1:" + socket.getLocalPort() + "/api/";
        }
    }

    /** Runs the main looper until the condition holds (Retrofit and the engines answer on other threads). */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 800; i++) { // 40 s: the automatic switching takes 30
            // Runs posted main-thread work first, so callbacks handed over from other threads are
            // processed before the condition is checked.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(50);
        }
        fail("condition not reached");
    }

    /** True when a visible TextView of the activity shows exactly this text. */
    static boolean shows(Activity activity, String text) {
        return find(activity.getWindow().getDecorView(), text);
    }

    private static boolean find(View view, String text) {
        // A hidden view hides its whole subtree, so text inside a gone layout never counts.
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        // contentEquals needs the whole text, so a label that merely contains the string doesn't
        // match.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (find(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The activity that `from` asked for, started as Android would. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        // Takes the next pending intent, so calls must follow the order in which the activity
        // started screens. The same intent then starts the new activity, so its extras arrive.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
