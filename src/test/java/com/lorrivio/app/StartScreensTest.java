/*
 * Checks two start screens under Robolectric. LanguagesActivity lists the languages from ApiServer
 * and stores the tapped one, and WelcomeActivity's two buttons open LoginActivity on either its
 * sign-in form or its registration form.
 */
package com.lorrivio.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lorrivio.app.utils.BaseUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartScreensTest {
    @Before
    public void setUp() throws Exception {
        TestHost.api();
    }

    @Test // the API's languages are listed; the tapped one is stored and the app restarts
    public void pickedLanguageIsStoredAndTheAppRestarts() throws Exception {
        LanguagesActivity languages = Robolectric.buildActivity(LanguagesActivity.class).setup().get();
        // The list fills only after the languages call returns, so the test waits for both labels
        // before touching rows.
        TestHost.waitFor(() -> TestHost.shows(languages, "English") && TestHost.shows(languages, "فارسی"));
        RecyclerView list = languages.findViewById(R.id.languages_rv);
        // The second row, which the test expects to be the FA entry.
        list.getChildAt(1).performClick();
        assertEquals("FA", BaseUtils.shared().getSelectedLanguageModel(languages).getAbbreviation());
        Intent restart = shadowOf(languages).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertTrue(languages.isFinishing());
    }

    @Test // sign in opens the login screen, subscriptions opens it on the registration section
    public void welcomeButtonsOpenLoginAndRegistration() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // The first intent is read straight from the shadow queue, which also removes it, so
        // next() below gets the second intent.
        welcome.findViewById(R.id.go_up_btn).performClick();
        Intent login = shadowOf(welcome).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertNull(login.getStringExtra("enable_section"));
        welcome.findViewById(R.id.subscriptions_btn).performClick();
        LoginActivity register = TestHost.next(welcome, LoginActivity.class);
        // next() builds LoginActivity with the started intent, so its extras decide which form is
        // visible.
        assertEquals(View.VISIBLE, register.findViewById(R.id.registration_layout).getVisibility());
        assertEquals(View.GONE, register.findViewById(R.id.sign_in_layout).getVisibility());
    }
}
