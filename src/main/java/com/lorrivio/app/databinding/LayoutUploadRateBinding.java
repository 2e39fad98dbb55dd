/*
 * Binds the views of the layout_upload_rate layout to typed fields, so callers can reach them
 * without repeated lookups. Either inflate overload creates the view tree and hands it to bind.
 * bind casts the root to LinearLayout and searches it for the image and text children by ID, and
 * the resulting object only holds those references. bind throws a NullPointerException naming the
 * first ID it cannot find, so a layout that drops one of these IDs fails when it is bound.
 */
package com.lorrivio.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrivio.app.R;

public final class LayoutUploadRateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout uploadContainer;

  @NonNull
  public final ImageView uploadDisImg;

  @NonNull
  public final TextView uploadMeter;

  private LayoutUploadRateBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout uploadContainer, @NonNull ImageView uploadDisImg,
      @NonNull TextView uploadMeter) {
    this.rootView = rootView;
    this.uploadContainer = uploadContainer;
    this.uploadDisImg = uploadDisImg;
    this.uploadMeter = uploadMeter;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutUploadRateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutUploadRateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so parent only supplies layout parameters here;
    // attaching happens below through addView, which needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.layout_upload_rate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutUploadRateBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The root itself serves as uploadContainer, so rootView and uploadContainer end up holding
      // the same LinearLayout; a root of any other type throws ClassCastException here.
      LinearLayout uploadContainer = (LinearLayout) rootView;

      id = R.id.upload_dis_img;
      ImageView uploadDisImg = ViewBindings.findChildViewById(rootView, id);
      if (uploadDisImg == null) {
        break missingId;
      }

      id = R.id.upload_meter;
      TextView uploadMeter = ViewBindings.findChildViewById(rootView, id);
      if (uploadMeter == null) {
        break missingId;
      }

      return new LayoutUploadRateBinding((LinearLayout) rootView, uploadContainer, uploadDisImg,
          uploadMeter);
    }
    // Reached only through break missingId. At that point id still holds the last ID assigned,
    // which is the one whose lookup returned null: upload_meter, for example, when the image was
    // found but the text view was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
