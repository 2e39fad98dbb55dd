/*
 * Gives typed access to the activity_profile form: a header, five LabeledEditText views (emailLet,
 * lastNameLet, nameLet, newPassLet, repeatNewPassLet) and a submit button. inflate builds the
 * layout and delegates to bind. bind looks up each child in a fixed order and throws naming the
 * first missing one. The root LinearLayout is stored both in the private rootView_, returned by
 * getRoot, and in the public rootView field.
 */
package com.lorrivio.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrivio.app.R;
import com.lorrivio.app.ui.AppHeader;
import com.lorrivio.app.ui.LabeledEditText;

public final class ActivityProfileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView_;

  @NonNull
  public final LabeledEditText emailLet;

  @NonNull
  public final AppHeader headerToolbar;

  @NonNull
  public final LabeledEditText lastNameLet;

  @NonNull
  public final LabeledEditText nameLet;

  @NonNull
  public final LabeledEditText newPassLet;

  @NonNull
  public final LabeledEditText repeatNewPassLet;

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button submitBtn;

  private ActivityProfileBinding(@NonNull LinearLayout rootView_,
      @NonNull LabeledEditText emailLet, @NonNull AppHeader headerToolbar,
      @NonNull LabeledEditText lastNameLet, @NonNull LabeledEditText nameLet,
      @NonNull LabeledEditText newPassLet, @NonNull LabeledEditText repeatNewPassLet,
      @NonNull LinearLayout rootView, @NonNull Button submitBtn) {
    this.rootView_ = rootView_;
    this.emailLet = emailLet;
    this.headerToolbar = headerToolbar;
    this.lastNameLet = lastNameLet;
    this.nameLet = nameLet;
    this.newPassLet = newPassLet;
    this.repeatNewPassLet = repeatNewPassLet;
    this.rootView = rootView;
    this.submitBtn = submitBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ActivityProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so parent only lends layout params. A true attachToParent requires a
    // non-null parent for addView.
    View root = inflater.inflate(R.layout.activity_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProfileBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      // Checked first, so a layout missing several of these views reports email_let before any
      // other.
      id = R.id.email_let;
      LabeledEditText emailLet = ViewBindings.findChildViewById(rootView, id);
      if (emailLet == null) {
        break missingId;
      }

      id = R.id.header_toolbar;
      AppHeader headerToolbar = ViewBindings.findChildViewById(rootView, id);
      if (headerToolbar == null) {
        break missingId;
      }

      id = R.id.last_name_let;
      LabeledEditText lastNameLet = ViewBindings.findChildViewById(rootView, id);
      if (lastNameLet == null) {
        break missingId;
      }

      id = R.id.name_let;
      LabeledEditText nameLet = ViewBindings.findChildViewById(rootView, id);
      if (nameLet == null) {
        break missingId;
      }

      id = R.id.new_pass_let;
      LabeledEditText newPassLet = ViewBindings.findChildViewById(rootView, id);
      if (newPassLet == null) {
        break missingId;
      }

      id = R.id.repeat_new_pass_let;
      LabeledEditText repeatNewPassLet = ViewBindings.findChildViewById(rootView, id);
      if (repeatNewPassLet == null) {
        break missingId;
      }

      // Taking the root needs no lookup, so it sits between lookups without changing which id is
      // reported. It throws ClassCastException if the root is not a LinearLayout.
      LinearLayout rootView_ = (LinearLayout) rootView;

      // Looked up last, so if only the button is missing, the message names submit_btn.
      id = R.id.submit_btn;
      Button submitBtn = ViewBindings.findChildViewById(rootView, id);
      if (submitBtn == null) {
        break missingId;
      }

      // The first argument becomes rootView_ and the eighth becomes rootView, so both fields hold
      // the same root view.
      return new ActivityProfileBinding((LinearLayout) rootView, emailLet, headerToolbar,
          lastNameLet, nameLet, newPassLet, repeatNewPassLet, rootView_, submitBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
