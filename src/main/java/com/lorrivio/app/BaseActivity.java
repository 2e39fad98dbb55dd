/*
 * Shared behaviour for the app's screens: a logout that wipes the stored user and resets the task
 * to the login screen, and a dialog that offers login when an action needs a signed-in user.
 */
package com.lorrivio.app;

import android.content.DialogInterface;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.lorrivio.app.utils.BaseUtils;

/** The base of every screen. */
public class BaseActivity extends FragmentActivity {

    /** Removes the stored user and opens the login screen as a new task. */
    public void logoutUser() {
        // commit() writes synchronously, so the user entry is already removed before the next
        // screen starts.
        getSharedPreferences("VPN24-shrd-pref", MODE_PRIVATE).edit().remove("user_info").commit();
        Intent intent = new Intent(this, LoginActivity.class);
        // NEW_TASK together with CLEAR_TASK drops every screen of the current task, so Back from
        // login cannot return to a screen that relied on the removed user.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    public void showLoginRequiredDialog() {
        BaseUtils.shared().makeAlertBuilder(this,
                BaseUtils.shared().getValueForLanguageKey("login_required_title"),
                BaseUtils.shared().getValueForLanguageKey("login_required_msg"))
                .setPositiveButton(BaseUtils.shared().getValueForLanguageKey("login"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Login opens on top of this screen, which stays in the back stack.
                        startActivity(new Intent(BaseActivity.this, LoginActivity.class));
                    }
                }).setNegativeButton(BaseUtils.shared().getValueForLanguageKey("cancel"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                    }
                }).show();
    }
}
