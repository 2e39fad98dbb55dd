/*
 * Binds the ovp_logwindow layout, exposing its ListView and a TextView named speed under a
 * LinearLayout root. The inflate overloads create the tree and pass it to bind. bind finds both
 * children by ID and fails with a NullPointerException naming the first one that is missing.
 */
package com.lorrivio.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrivio.app.R;

public final class OvpLogwindowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView list;

  @NonNull
  public final TextView speed;

  private OvpLogwindowBinding(@NonNull LinearLayout rootView, @NonNull ListView list,
      @NonNull TextView speed) {
    this.rootView = rootView;
    this.list = list;
    this.speed = speed;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OvpLogwindowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OvpLogwindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ovp_logwindow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OvpLogwindowBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The list uses the platform ID android.R.id.list rather than an app ID, so the layout must
      // declare it as @android:id/list for this lookup to succeed. A missing list is reported
      // under the android package name.
      id = android.R.id.list;
      ListView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.speed;
      TextView speed = ViewBindings.findChildViewById(rootView, id);
      if (speed == null) {
        break missingId;
      }

      return new OvpLogwindowBinding((LinearLayout) rootView, list, speed);
    }
    // id is the last ID written before the break, so it names list if the ListView is absent, or
    // speed if only the TextView is.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
