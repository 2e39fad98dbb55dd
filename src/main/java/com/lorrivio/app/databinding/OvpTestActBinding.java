/*
 * Binds the ovp_test_act layout into final typed fields: a LinearLayout root with six buttons,
 * three EditText fields and a TextView. inflate creates the tree, optionally attaches it, and
 * calls bind. bind looks each child up by ID, reuses the root for parentPanel, and throws a
 * NullPointerException naming the first ID it cannot find. The object is constructed only once
 * every lookup has succeeded.
 */
package com.lorrivio.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrivio.app.R;

public final class OvpTestActBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnAdd;

  @NonNull
  public final Button btnConnect;

  @NonNull
  public final Button btnDelete;

  @NonNull
  public final Button btnSetting;

  @NonNull
  public final Button btnStartConnect;

  @NonNull
  public final Button btnStopConnect;

  @NonNull
  public final EditText edtPassword;

  @NonNull
  public final EditText edtServer;

  @NonNull
  public final EditText edtUser;

  /**
   * Not a child view: bind assigns the root itself here, so parentPanel and getRoot() return the
   * same object.
   */
  @NonNull
  public final LinearLayout parentPanel;

  @NonNull
  public final TextView tvConfigs;

  private OvpTestActBinding(@NonNull LinearLayout rootView, @NonNull Button btnAdd,
      @NonNull Button btnConnect, @NonNull Button btnDelete, @NonNull Button btnSetting,
      @NonNull Button btnStartConnect, @NonNull Button btnStopConnect,
      @NonNull EditText edtPassword, @NonNull EditText edtServer, @NonNull EditText edtUser,
      @NonNull LinearLayout parentPanel, @NonNull TextView tvConfigs) {
    this.rootView = rootView;
    this.btnAdd = btnAdd;
    this.btnConnect = btnConnect;
    this.btnDelete = btnDelete;
    this.btnSetting = btnSetting;
    this.btnStartConnect = btnStartConnect;
    this.btnStopConnect = btnStopConnect;
    this.edtPassword = edtPassword;
    this.edtServer = edtServer;
    this.edtUser = edtUser;
    this.parentPanel = parentPanel;
    this.tvConfigs = tvConfigs;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OvpTestActBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OvpTestActBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated detached; attachment, if requested, happens through addView and then needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.ovp_test_act, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OvpTestActBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The resource names here are camelCase, such as btnAdd. Each is stored in id before its
    // lookup, so the code after the block can name the one that failed.
    missingId: {
      id = R.id.btnAdd;
      Button btnAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnAdd == null) {
        break missingId;
      }

      id = R.id.btnConnect;
      Button btnConnect = ViewBindings.findChildViewById(rootView, id);
      if (btnConnect == null) {
        break missingId;
      }

      id = R.id.btnDelete;
      Button btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btnSetting;
      Button btnSetting = ViewBindings.findChildViewById(rootView, id);
      if (btnSetting == null) {
        break missingId;
      }

      id = R.id.btnStartConnect;
      Button btnStartConnect = ViewBindings.findChildViewById(rootView, id);
      if (btnStartConnect == null) {
        break missingId;
      }

      id = R.id.btnStopConnect;
      Button btnStopConnect = ViewBindings.findChildViewById(rootView, id);
      if (btnStopConnect == null) {
        break missingId;
      }

      id = R.id.edtPassword;
      EditText edtPassword = ViewBindings.findChildViewById(rootView, id);
      if (edtPassword == null) {
        break missingId;
      }

      id = R.id.edtServer;
      EditText edtServer = ViewBindings.findChildViewById(rootView, id);
      if (edtServer == null) {
        break missingId;
      }

      id = R.id.edtUser;
      EditText edtUser = ViewBindings.findChildViewById(rootView, id);
      if (edtUser == null) {
        break missingId;
      }

      // Taken from the root rather than looked up, so it can never be missing and leaves id
      // unchanged; a failure on the next lookup still reports tvConfigs.
      LinearLayout parentPanel = (LinearLayout) rootView;

      id = R.id.tvConfigs;
      TextView tvConfigs = ViewBindings.findChildViewById(rootView, id);
      if (tvConfigs == null) {
        break missingId;
      }

      // Reached only when all ten lookups are non-null; rootView and parentPanel receive the same
      // LinearLayout.
      return new OvpTestActBinding((LinearLayout) rootView, btnAdd, btnConnect, btnDelete,
          btnSetting, btnStartConnect, btnStopConnect, edtPassword, edtServer, edtUser, parentPanel,
          tvConfigs);
    }
    // If every button and edit text is found but tvConfigs is not, id holds R.id.tvConfigs, and
    // the message ends with that resource's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
