/*
 * Wraps the layout_welcome_message layout, whose root is a single TextView, in a binding object.
 * inflate builds the view and passes it to bind, which performs no child lookups and simply casts
 * the root.
 */
package com.lorrivio.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lorrivio.app.R;

public final class LayoutWelcomeMessageBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView welcomeMessageTxt;

  private LayoutWelcomeMessageBinding(@NonNull TextView rootView,
      @NonNull TextView welcomeMessageTxt) {
    this.rootView = rootView;
    this.welcomeMessageTxt = welcomeMessageTxt;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutWelcomeMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutWelcomeMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout params here; when attachToParent is true the root is added
    // afterwards, so parent must then be non-null.
    View root = inflater.inflate(R.layout.layout_welcome_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutWelcomeMessageBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root doubles as welcomeMessageTxt, so both fields reference the same TextView; a root
    // that is not a TextView throws ClassCastException.
    TextView welcomeMessageTxt = (TextView) rootView;

    return new LayoutWelcomeMessageBinding((TextView) rootView, welcomeMessageTxt);
  }
}
