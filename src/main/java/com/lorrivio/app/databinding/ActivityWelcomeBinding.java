/*
 * Looks up the welcome screen's views by id once and keeps them as final fields: a FrameLayout
 * root, two buttons, a sign-in container, and title and subtitle text. inflate builds the tree
 * from R.layout.activity_welcome and hands the root to bind. bind checks each required child in
 * turn and fails fast with the resource name of the first one it can't find. The class has no
 * bindable state and is only a set of view references.
 */
package com.lorrivio.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrivio.app.R;

public final class ActivityWelcomeBinding implements ViewBinding {
  /**
   * Private, so callers reach the root only through getRoot, which returns it typed as
   * FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button goUpBtn;

  @NonNull
  public final LinearLayout signInLayout;

  @NonNull
  public final Button subscriptionsBtn;

  @NonNull
  public final TextView subtitleTxt;

  @NonNull
  public final TextView titleTxt;

  private ActivityWelcomeBinding(@NonNull FrameLayout rootView, @NonNull Button goUpBtn,
      @NonNull LinearLayout signInLayout, @NonNull Button subscriptionsBtn,
      @NonNull TextView subtitleTxt, @NonNull TextView titleTxt) {
    this.rootView = rootView;
    this.goUpBtn = goUpBtn;
    this.signInLayout = signInLayout;
    this.subscriptionsBtn = subscriptionsBtn;
    this.subtitleTxt = subtitleTxt;
    this.titleTxt = titleTxt;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWelcomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWelcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with false gives the root layout params without adding it;
    // attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_welcome, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWelcomeBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Each check exits this labeled block at the first null and skips the constructor, so only the
    // first absent id in the order below is reported.
    missingId: {
      id = R.id.go_up_btn;
      Button goUpBtn = ViewBindings.findChildViewById(rootView, id);
      if (goUpBtn == null) {
        break missingId;
      }

      id = R.id.sign_in_layout;
      LinearLayout signInLayout = ViewBindings.findChildViewById(rootView, id);
      if (signInLayout == null) {
        break missingId;
      }

      id = R.id.subscriptions_btn;
      Button subscriptionsBtn = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionsBtn == null) {
        break missingId;
      }

      id = R.id.subtitle_txt;
      TextView subtitleTxt = ViewBindings.findChildViewById(rootView, id);
      if (subtitleTxt == null) {
        break missingId;
      }

      id = R.id.title_txt;
      TextView titleTxt = ViewBindings.findChildViewById(rootView, id);
      if (titleTxt == null) {
        break missingId;
      }

      // The root is cast without a check, so bind must get a FrameLayout root or a
      // ClassCastException follows.
      return new ActivityWelcomeBinding((FrameLayout) rootView, goUpBtn, signInLayout,
          subscriptionsBtn, subtitleTxt, titleTxt);
    }
    // Turns the numeric id into its resource name, so a missing title_txt is reported by that name
    // rather than by a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
