/*
 * Tests ForgotPasswordActivity and ProfileActivity against the stub API. It covers reset answers
 * for a phone number and an unknown e-mail, profile edits stored locally, password change checks
 * with a confirm dialog, and logout on a rejected token. Each test signs up a new user. type()
 * sets text on CustomEditText fields directly, and results are awaited as banner texts through
 * shows().
 */
package com.lorrivio.app;

import static com.lorrivio.app.TestHost.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.lorrivio.app.models.UserModel;
import com.lorrivio.app.service.BaseRetrofitClient;
import com.lorrivio.app.service.UserServices;
import com.lorrivio.app.ui.CustomEditText;
import com.lorrivio.app.utils.BaseUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    private static final String UPDATED = "Your profile has been updated";

    @Before
    public void setUp() throws Exception {
        api();
    }

    @Test // forgot password (from the login screen) shows the server's answer: phone in Persian digits, unknown e-mail
    public void forgotPasswordShowsServerAnswer() throws Exception {
        // The suffix is between 1000000 and 9999999, so the number always has 11 digits and is new
        // on each run; nextInt returning 0 gives 09351000000.
        String email = signUp().getData().getEmail(), phone = "0935" + (1000000 + new java.util.Random().nextInt(9000000));
        BaseRetrofitClient.getRetrofitInstance(api().baseUrl()).create(UserServices.class).signUpUser(phone, "secret12", "d").execute();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.forgot_pass_btn).performClick();
        ForgotPasswordActivity a = next(login, ForgotPasswordActivity.class);
        // The number is typed in Persian digits, while the expected answer names it in the digits
        // of phone.
        type(a, R.id.email_cet, persian(phone));
        a.findViewById(R.id.send_btn).performClick();
        waitFor(() -> shows(a, "A link to reset your password has been sent to " + phone));
        // A leading x gives an address no account is registered with.
        type(a, R.id.email_cet, "x" + email);
        a.findViewById(R.id.send_btn).performClick();
        waitFor(() -> shows(a, "No account is registered with this e-mail"));
    }

    @Test // name, last name and e-mail are saved and the server's message shown; no server -> error banner
    public void profileUpdateSavesUser() throws Exception {
        String old = signUp().getData().getEmail(), email = "p" + UUID.randomUUID().toString().substring(0, 8) + "@mail.test";
        ProfileActivity a = profile();
        // The field starts with the stored user's e-mail.
        assertEquals(old, ((CustomEditText) a.findViewById(R.id.email_let)).getText());
        type(a, R.id.email_let, email);
        type(a, R.id.name_let, "Ada");
        type(a, R.id.last_name_let, "Lovelace");
        a.findViewById(R.id.submit_btn).performClick();
        waitFor(() -> shows(a, UPDATED));
        // After the update, the stored user holds the new e-mail and names.
        UserModel user = BaseUtils.shared().getLoggedInUserInfoModel(a);
        assertEquals(email, user.getEmail());
        assertEquals("Ada", user.getName());
        assertEquals("Lovelace", user.getLastName());
        // Against an unreachable API, the error banner uses the app's string resource rather than
        // a language key.
        BaseUtils.shared().baseApiUrl = deadUrl();
        a.findViewById(R.id.submit_btn).performClick();
        waitFor(() -> shows(a, a.getString(R.string.some_error_occured)));
    }

    @Test // a new password needs an equal repeat and the confirm dialog's yes
    public void newPasswordNeedsEqualRepeatAndConfirm() throws Exception {
        String email = signUp().getData().getEmail();
        ProfileActivity a = profile();
        type(a, R.id.new_pass_let, "newpass1");
        a.findViewById(R.id.submit_btn).performClick();
        // A new password without a repeat, then with an unequal one, each shows its error, and no
        // confirm dialog appears.
        assertTrue(shows(a, key("enter_repeat_pass_error")));
        type(a, R.id.repeat_new_pass_let, "newpass2");
        a.findViewById(R.id.submit_btn).performClick();
        assertTrue(shows(a, key("pass_repeat_pass_not_equal_error")));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        type(a, R.id.repeat_new_pass_let, "newpass1");
        a.findViewById(R.id.submit_btn).performClick();
        // Only an equal repeat opens the confirm dialog; its yes saves, and a login with the new
        // password then returns 200.
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(confirm.isShowing());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> shows(a, UPDATED));
        UserServices users = BaseRetrofitClient.getRetrofitInstance(api().baseUrl()).create(UserServices.class);
        assertEquals(200, users.loginUser(email, "newpass1", "d").execute().code());
    }

    @Test // logoutUser: a rejected token removes the user and opens LoginActivity as a new task
    public void badTokenLogsOut() throws Exception {
        String token = signUp().getData().getUserToken();
        // Replaces the token inside the stored user JSON, so the next API call is rejected.
        prefs().edit().putString("user_info", prefs().getString("user_info", "").replace(token, "bad")).commit();
        ProfileActivity a = profile();
        a.findViewById(R.id.submit_btn).performClick();
        waitFor(a::isFinishing);
        assertNull(prefs().getString("user_info", null));
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // Masking checks that both flags are set and ignores any others.
        int flags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        assertEquals(flags, next.getFlags() & flags);
    }

    private static String key(String k) {
        return BaseUtils.shared().getValueForLanguageKey(k);
    }

    private static ProfileActivity profile() {
        return Robolectric.buildActivity(ProfileActivity.class).setup().get();
    }

    private static void type(Activity a, int id, String text) {
        ((CustomEditText) a.findViewById(id)).setText(text);
    }
}
