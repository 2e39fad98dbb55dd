/*
 * Captures the image and close button of the ads_fragment layout under its FrameLayout root for
 * typed access. inflate creates the tree from R.layout.ads_fragment and passes it to bind, which
 * finds both children by id and throws naming the first one missing.
 */
package com.lorrivio.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrivio.app.R;

public final class AdsFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView adsImage;

  @NonNull
  public final ImageButton closeAds;

  private AdsFragmentBinding(@NonNull FrameLayout rootView, @NonNull ImageView adsImage,
      @NonNull ImageButton closeAds) {
    this.rootView = rootView;
    this.adsImage = adsImage;
    this.closeAds = closeAds;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent only supplies layout params; the view is added below, and only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.ads_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdsFragmentBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // ads_image is checked before close_ads, so if both are absent the error names ads_image.
    missingId: {
      id = R.id.ads_image;
      ImageView adsImage = ViewBindings.findChildViewById(rootView, id);
      if (adsImage == null) {
        break missingId;
      }

      id = R.id.close_ads;
      ImageButton closeAds = ViewBindings.findChildViewById(rootView, id);
      if (closeAds == null) {
        break missingId;
      }

      // Reached only when both lookups succeeded, so the constructor never receives null views.
      return new AdsFragmentBinding((FrameLayout) rootView, adsImage, closeAds);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
