/*
 * Binds the logo layout by wrapping its root TextView and returning it from getRoot. Both inflate
 * overloads end in bind, which casts the root to TextView. inflate always passes false to the
 * inflater and attaches the view itself only when asked, so a given parent still supplies the
 * layout parameters.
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

/**
 * Binds layout_logo. The layout is a single TextView, so the root is the whole binding and no
 * child lookups are needed.
 */
public final class LayoutLogoBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private LayoutLogoBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLogoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLogoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_logo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLogoBinding bind(@NonNull View rootView) {
    // The explicit check makes a null root fail here with a named exception, because casting null
    // would succeed and the failure would only show up later; a root of any other type fails in
    // the cast with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new LayoutLogoBinding((TextView) rootView);
  }
}
