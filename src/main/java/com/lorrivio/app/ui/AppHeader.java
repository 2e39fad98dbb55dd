/*
 * Inflates the header layout into itself through view binding, and lets a screen set the back
 * action and a translated title.
 */
package com.lorrivio.app.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.lorrivio.app.databinding.LayoutAppHeaderBinding;
import com.lorrivio.app.utils.BaseUtils;

/**
 * The top bar of a screen (layout_app_header): back button and title.
 */
public class AppHeader extends LinearLayout {

    private LayoutAppHeaderBinding binding;

    public AppHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        // attachToParent true adds the layout's root as a child of this LinearLayout, so the
        // header sits one level deep.
        binding = LayoutAppHeaderBinding.inflate(LayoutInflater.from(context), this, true);
    }

    public void setOnBackClickListener(OnClickListener listener) {
        binding.backBtn.setOnClickListener(listener);
    }

    /** Shows the text of the language key as the title. */
    public void setHeaderTitle(String languageKey) {
        // A key with no loaded text shows as the key itself.
        binding.headerTitle.setText(BaseUtils.shared().getValueForLanguageKey(languageKey));
    }
}
