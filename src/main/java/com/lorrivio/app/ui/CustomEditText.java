/*
 * Wraps one EditText, found as cet_input in a given layout, and forwards text, hint, editor
 * actions and keyboard handling to it. The public constructor uses layout_custom_edit_text. The
 * protected one lets a subclass pass its own layout, which must also contain cet_input, or input
 * stays null.
 */
package com.lorrivio.app.ui;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorrivio.app.R;

/**
 * An input field: a LinearLayout holding one EditText. android:inputType and android:imeOptions
 * given in the layout go to the EditText.
 */
public class CustomEditText extends LinearLayout {

    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
    private EditText input;

    public CustomEditText(Context context, AttributeSet attrs) {
        this(context, attrs, R.layout.layout_custom_edit_text);
    }

    /**
     * attrs must not be null, because both attribute reads below call it. This view is therefore
     * built by inflation from XML.
     */
    protected CustomEditText(Context context, AttributeSet attrs, int layout) {
        super(context, attrs);
        setOrientation(VERTICAL);
        inflate(context, layout, this);
        input = findViewById(R.id.cet_input);
        // Each read takes the raw value from the android namespace and defaults to the EditText's
        // current setting. A layout that sets neither attribute leaves the inner EditText's own
        // settings unchanged.
        input.setInputType(attrs.getAttributeIntValue(ANDROID_NS, "inputType", input.getInputType()));
        input.setImeOptions(attrs.getAttributeIntValue(ANDROID_NS, "imeOptions", input.getImeOptions()));
    }

    public String getText() {
        return input.getText().toString();
    }

    public void setText(String text) {
        input.setText(text);
    }

    public void setHint(String hint) {
        input.setHint(hint);
    }

    public void setOnEditorActionListener(TextView.OnEditorActionListener listener) {
        input.setOnEditorActionListener(listener);
    }

    /** Focuses the field and shows the keyboard. */
    public void setEditorActivation() {
        input.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_IMPLICIT is a soft request, and the system may decline it.
        imm.showSoftInput(input, InputMethodManager.SHOW_IMPLICIT);
    }

    public void hideVirtualKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The field's window token names the window to hide the keyboard from. Flags 0 adds no
        // restriction on how the keyboard was shown.
        imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
    }
}
