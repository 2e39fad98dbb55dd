/*
 * Gives typed access to the activity_splash layout: a FrameLayout root with a SpinKitView loader,
 * a loading text, an included logo layout and a sign-in LinearLayout. inflate builds the layout
 * and delegates to bind, which looks up each child in order and throws naming the first missing
 * one. The logo is the only child wrapped in a nested binding, LayoutLogoBinding, rather than
 * stored as a plain view.
 */
package com.lorrivio.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrivio.app.R;
import com.github.ybq.android.spinkit.SpinKitView;

public final class ActivitySplashBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SpinKitView loadingKit;

  @NonNull
  public final TextView loadingTxt;

  /**
   * A nested binding for the included logo layout, built in bind from the view found under the
   * logo id.
   */
  @NonNull
  public final LayoutLogoBinding logo;

  @NonNull
  public final LinearLayout signInLayout;

  private ActivitySplashBinding(@NonNull FrameLayout rootView, @NonNull SpinKitView loadingKit,
      @NonNull TextView loadingTxt, @NonNull LayoutLogoBinding logo,
      @NonNull LinearLayout signInLayout) {
    this.rootView = rootView;
    this.loadingKit = loadingKit;
    this.loadingTxt = loadingTxt;
    this.logo = logo;
    this.signInLayout = signInLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so parent only lends layout params. A true attachToParent requires a
    // non-null parent for addView.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.loading_kit;
      SpinKitView loadingKit = ViewBindings.findChildViewById(rootView, id);
      if (loadingKit == null) {
        break missingId;
      }

      id = R.id.loading_txt;
      TextView loadingTxt = ViewBindings.findChildViewById(rootView, id);
      if (loadingTxt == null) {
        break missingId;
      }

      id = R.id.logo;
      // Looked up as a plain View because the next step wraps it with LayoutLogoBinding.bind
      // instead of using it directly.
      View logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }
      // Runs before sign_in_layout is checked, so the logo binding is built even if that later
      // lookup fails.
      LayoutLogoBinding binding_logo = LayoutLogoBinding.bind(logo);

      id = R.id.sign_in_layout;
      LinearLayout signInLayout = ViewBindings.findChildViewById(rootView, id);
      if (signInLayout == null) {
        break missingId;
      }

      return new ActivitySplashBinding((FrameLayout) rootView, loadingKit, loadingTxt, binding_logo,
          signInLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
