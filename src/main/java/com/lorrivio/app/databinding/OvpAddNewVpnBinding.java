/*
 * Binds the ovp_add_new_vpn layout: a LinearLayout root that contains an EditText with the ID
 * entry. bind checks for the EditText first and throws a NullPointerException with its resource
 * name if it is missing; only after that is the root cast and stored.
 */
package com.lorrivio.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrivio.app.R;

public final class OvpAddNewVpnBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText entry;

  @NonNull
  public final LinearLayout parentPanel;

  private OvpAddNewVpnBinding(@NonNull LinearLayout rootView, @NonNull EditText entry,
      @NonNull LinearLayout parentPanel) {
    this.rootView = rootView;
    this.entry = entry;
    this.parentPanel = parentPanel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OvpAddNewVpnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OvpAddNewVpnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ovp_add_new_vpn, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OvpAddNewVpnBinding bind(@NonNull View rootView) {
    // With a single required child, the lookup and the error are written inline rather than with a
    // labeled block and a shared id variable.
    EditText entry = ViewBindings.findChildViewById(rootView, R.id.entry);
    if (entry == null) {
      String missingId =
          rootView.getResources().getResourceName(R.id.entry);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // parentPanel is the root itself, so rootView and parentPanel hold the same LinearLayout, and
    // a root of another type throws ClassCastException.
    LinearLayout parentPanel = (LinearLayout) rootView;

    return new OvpAddNewVpnBinding((LinearLayout) rootView, entry, parentPanel);
  }
}
