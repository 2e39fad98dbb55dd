/*
 * Adds a label by passing layout_labeled_edit_text to the parent constructor; that layout must
 * hold both cet_input and let_label.
 */
package com.lorrivio.app.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.lorrivio.app.R;

/**
 * An input field with a label above it.
 */
public class LabeledEditText extends CustomEditText {

    private TextView label;

    public LabeledEditText(Context context, AttributeSet attrs) {
        super(context, attrs, R.layout.layout_labeled_edit_text);
        label = findViewById(R.id.let_label);
    }

    public void setLabelText(String text) {
        label.setText(text);
    }
}
