/*
 * Walks from the launcher through up to six screens and prints each one's visible texts. For each
 * screen it idles the main looper while polling for a started intent, then builds the activity
 * that intent names and repeats. The walk stops early when a screen starts nothing.
 */
package com.lorrivio.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start example (README): starts the API stand-in, launches the launcher activity under
 * Robolectric, does the host's part (providers, starting the activities the app asks for, the main
 * looper) and prints each screen it reaches with its texts. Run: mvn -B -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        System.out.println("API stand-in at " + TestHost.api().baseUrl());
        Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
        for (int i = 0; i < 6 && screen != null; i++) {
            Intent next = null;
            // 60 rounds of 50 ms give asynchronous calls about 3 s to lead to the next screen.
            for (int t = 0; t < 60 && next == null; t++) {
                shadowOf(Looper.getMainLooper()).idle();
                next = shadowOf(screen).getNextStartedActivity();
                Thread.sleep(50);
            }
            System.out.println("== " + screen.getClass().getSimpleName());
            print(screen.getWindow().getDecorView());
            // Also stops when the intent has no component, as with a link meant for another app.
            if (next == null || next.getComponent() == null) {
                break;
            }
            System.out.println("-> starts " + next.getComponent().getShortClassName());
            // Resolves the class name and builds the activity with the intent itself, so its
            // extras reach the next screen.
            screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                    .asSubclass(Activity.class), next).setup().get();
        }
    }

    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty TextViews are skipped, and hidden views and their children are never visited.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
