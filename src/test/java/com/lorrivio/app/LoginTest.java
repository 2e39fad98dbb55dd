/*
 * Exercises LoginActivity against the test API: accounts are created directly through the
 * UserServices Retrofit client, then the screen is filled and clicked as a user would. A success
 * is shown by the activity finishing, the stored user info and a SplashActivity start that clears
 * the task; a failure by a banner text looked up through BaseUtils language keys. The stored
 * "user_info" preference is removed before each test and after each success, so one login never
 * shows up as another's.
 */
package com.lorrivio.app;

import static com.lorrivio.app.TestHost.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.lorrivio.app.service.BaseRetrofitClient;
import com.lorrivio.app.service.UserServices;
import com.lorrivio.app.ui.CustomEditText;
import com.lorrivio.app.utils.BaseUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Random;
import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private UserServices users;

    @Before
    public void setUp() throws Exception {
        // A Retrofit client on the test API's base URL, used to create accounts without going
        // through the screen.
        users = BaseRetrofitClient.getRetrofitInstance(api().baseUrl()).create(UserServices.class);
        prefs().edit().remove("user_info").commit();
    }

    @Test // e-mail and Persian-digit phone logins store the user and open the splash screen
    public void loginStoresUserAndOpensSplash() throws Exception {
        // 0912 followed by seven zero-padded random digits, e.g. 4217 gives 09120004217.
        String email = newEmail(), phone = String.format("0912%07d", new Random().nextInt(10_000_000));
        register(email);
        register(phone);
        // The e-mail is upper-cased, yet the stored e-mail must equal the lower-case one that was
        // registered.
        assertSignedIn(login(email.toUpperCase(), "abc123"), email);
        // persian rewrites the phone's digits, so the app must turn them back into 0-9 before the
        // request.
        assertSignedIn(login(persian(phone), "abc123"), phone);
    }

    @Test // bad e-mail, 5-letter password, unknown user (register section), wrong password, no server
    public void loginErrorsShowBanners() throws Exception {
        String email = newEmail();
        register(email);
        // Both banners are asserted without waiting, so these checks run on the screen before any
        // request.
        assertTrue(shows(login("user@mail", "abc123"), key("invalid_email_error")));
        assertTrue(shows(login(email, "abc12"), key("invalid_password_error")));
        LoginActivity unknown = login(newEmail(), "abc123");
        // An unknown user also switches the screen from the sign-in section to the registration
        // section.
        waitFor(() -> shows(unknown, key("user_not_found_error")));
        assertEquals(View.VISIBLE, unknown.findViewById(R.id.registration_layout).getVisibility());
        assertEquals(View.GONE, unknown.findViewById(R.id.sign_in_layout).getVisibility());
        LoginActivity wrong = login(email, "abc124");
        // This banner holds literal text, not a language key; a wrong password leaves the screen
        // open.
        waitFor(() -> shows(wrong, "Wrong password"));
        assertFalse(wrong.isFinishing());
        // The shared base URL points at a dead address; the wait ends when a second view is added
        // to the content frame, and the progress dialog must be closed.
        BaseUtils.shared().baseApiUrl = deadUrl();
        LoginActivity offline = login(email, "abc123");
        waitFor(() -> ((ViewGroup) offline.findViewById(android.R.id.content)).getChildCount() > 1);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(prefs().getString("user_info", null));
    }

    @Test // the register section signs up; a different repeat, an e-mail already registered -> banners
    public void registerStoresUserAndRejectsTakenEmail() throws Exception {
        String email = newEmail();
        // A mismatched repeat password is rejected on screen without waiting.
        assertTrue(shows(registerOnScreen(email, "abc124"), key("password_and_repeat_pass_error")));
        assertSignedIn(registerOnScreen(email, "abc123"), email);
        // The second sign-up with the same e-mail must be refused, and nothing is stored, since
        // assertSignedIn cleared the earlier user.
        LoginActivity again = registerOnScreen(email, "abc123");
        waitFor(() -> shows(again, key("user_registered_later_error")));
        assertNull(prefs().getString("user_info", null));
    }

    @Test // a sign-in result with an id token logs in; one without -> google_login_error
    public void googleSignIn() throws Exception {
        String email = newEmail();
        LoginActivity a = screen();
        a.findViewById(R.id.google_sign_in_btn).performClick();
        // The click starts the sign-in intent for a result; the test answers it with an id token
        // extra holding the e-mail.
        Intent signIn = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(GoogleSignInClient.ACTION_SIGN_IN, signIn.getAction());
        shadowOf(a).receiveResult(signIn, Activity.RESULT_OK, new Intent().putExtra(GoogleSignIn.EXTRA_ID_TOKEN, email));
        assertSignedIn(a, email);
        LoginActivity b = screen();
        b.findViewById(R.id.google_sign_up_btn).performClick();
        // Sign-up shows a progress dialog while waiting; a cancelled result must show
        // google_login_error and close it.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        shadowOf(b).receiveResult(shadowOf(b).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, new Intent());
        assertTrue(shows(b, key("google_login_error")));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    private static String key(String k) {
        // Expected banners go through the same language lookup the screen uses, so they follow
        // whatever values are loaded.
        return BaseUtils.shared().getValueForLanguageKey(k);
    }

    private static String newEmail() {
        // "l" plus eight characters of a random UUID keeps e-mails from colliding across tests and
        // runs.
        return "l" + UUID.randomUUID().toString().substring(0, 8) + "@mail.test";
    }

    private void register(String login) throws Exception {
        // Each API sign-up must return HTTP 200; the third argument is a fresh random UUID each
        // time.
        assertEquals(200, users.signUpUser(login, "abc123", UUID.randomUUID().toString()).execute().code());
    }

    private static LoginActivity screen() {
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private static void type(Activity a, int id, String text) {
        ((CustomEditText) a.findViewById(id)).setText(text);
    }

    private static LoginActivity login(String email, String pass) {
        LoginActivity a = screen();
        // Text is set directly on the fields, so no key events are sent.
        type(a, R.id.email_cet, email);
        type(a, R.id.password_cet, pass);
        a.findViewById(R.id.login_btn).performClick();
        return a;
    }

    private static LoginActivity registerOnScreen(String email, String repeat) {
        LoginActivity a = screen();
        a.findViewById(R.id.register_title_btn).performClick();
        // The register title button must reveal the registration section before its fields are
        // filled.
        assertEquals(View.VISIBLE, a.findViewById(R.id.registration_layout).getVisibility());
        type(a, R.id.email_register_cet, email);
        type(a, R.id.password_register_cet, "abc123");
        type(a, R.id.re_password_register_cet, repeat);
        a.findViewById(R.id.register_btn).performClick();
        return a;
    }

    private static void assertSignedIn(LoginActivity a, String login) throws Exception {
        // Login finishes in the background, so the activity's finishing is awaited before anything
        // else is checked.
        waitFor(a::isFinishing);
        assertEquals(login, BaseUtils.shared().getLoggedInUserInfoModel(a).getEmail());
        assertNotNull(BaseUtils.shared().getLoggedInUserInfoModel(a).getUserToken());
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        // FLAG_ACTIVITY_CLEAR_TASK must be set, so the splash screen starts a fresh task without
        // the login screen below it.
        assertNotEquals(0, next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // Clears the stored user so the next login in the same test starts signed out.
        prefs().edit().remove("user_info").commit();
    }
}
