/*
 * Offers two ways into LoginActivity: a plain sign-in, and one that adds the extra enable_section
 * set to register. onCreate must inflate the binding before initialize, since translator and
 * onClicks read its views.
 */
package com.lorrivio.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lorrivio.app.databinding.ActivityWelcomeBinding;
import com.lorrivio.app.utils.BaseUtils;

/** Shown when the device's free trial is used up: sign in, or register to buy a subscription. */
public class WelcomeActivity extends BaseActivity {

    private ActivityWelcomeBinding binding;

    private void initialize() {
        translator();
        onClicks();
    }

    public void translator() {
        // Each view gets the text for the key at the same index: title, subtitle, sign-in button,
        // subscriptions button.
        BaseUtils.shared().setTextToViews(new TextView[]{binding.titleTxt, binding.subtitleTxt, binding.goUpBtn, binding.subscriptionsBtn},
                new String[]{"welcome_title", "welcome_subtitle", "sign_in", "subscriptions"});
    }

    private void onClicks() {
        binding.goUpBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(WelcomeActivity.this, LoginActivity.class));
            }
        });

        binding.subscriptionsBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(WelcomeActivity.this, LoginActivity.class);
                // Only this button adds the extra; the sign-in button starts LoginActivity without
                // it.
                intent.putExtra("enable_section", "register");
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityWelcomeBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initialize();
    }
}
