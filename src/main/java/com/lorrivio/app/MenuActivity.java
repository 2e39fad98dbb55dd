/*
 * Builds a list of language keys, shows it through MenuItemAdapter, and maps each tapped key to a
 * screen or action in onMenuItemClick. onCreate inflates the view binding before initialize, since
 * every view is reached through it.
 */
package com.lorrivio.app;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.lorrivio.app.adapters.MenuItemAdapter;
import com.lorrivio.app.databinding.ActivityMenuBinding;
import com.lorrivio.app.utils.BaseUtils;

import java.util.ArrayList;

/** The main screen's menu: its entries (language keys) depend on whether a user is logged in. */
public class MenuActivity extends BaseActivity implements MenuItemAdapter.MenuClickListener {

    private ActivityMenuBinding binding;

    private void initialize() {
        // The check is made only in onCreate; the list is not rebuilt if the login state changes
        // while this screen lives.
        boolean loggedIn = BaseUtils.shared().getLoggedInUserInfo(this) != null;
        // Example: logged in gives my_account, plans, language, support, logout; logged out gives
        // language, support, login.
        ArrayList<String> entries = new ArrayList<>();
        if (loggedIn) {
            entries.add("my_account");
            entries.add("plans");
        }
        entries.add("language");
        entries.add("support");
        entries.add(loggedIn ? "logout" : "login");

        binding.menuRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        binding.menuRv.setAdapter(new MenuItemAdapter(this, entries, this));

        translator();
        onClicks();
    }

    public void translator() {
        binding.headerToolbar.setHeaderTitle("menu");
    }

    private void onClicks() {
        binding.headerToolbar.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMenuBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initialize();
    }

    @Override
    public void onMenuItemClick(String key) {
        // These cases must match the keys added in initialize; an unmatched key does nothing.
        switch (key) {
            case "my_account":
                startActivity(new Intent(this, ProfileActivity.class));
                break;
            case "plans":
                startActivity(new Intent(this, PlanActivity.class));
                break;
            case "language":
                startActivity(new Intent(this, LanguagesActivity.class));
                break;
            case "support":
                // Opens a mail app addressed to the support address read from preferences.
                startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + BaseUtils.shared().getSupportEmailFromPrefs(this))));
                break;
            case "login":
                startActivity(new Intent(this, LoginActivity.class));
                break;
            case "logout":
                // logoutUser also finishes this screen and clears the task.
                logoutUser();
                break;
        }
    }
}
