/*
 * Exposes the ten child views of the ovp_status layout as final typed fields: a LinearLayout
 * container, one button and eight text views under a LinearLayout root. inflate always inflates
 * the tree detached, attaches it through addView when asked, and delegates to bind. bind resolves
 * every ID in a fixed sequence and throws a NullPointerException naming the first absent view, so
 * a partially matching layout never yields a binding.
 */
package com.lorrivio.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrivio.app.R;

public final class OvpStatusBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout connectionRows;

  @NonNull
  public final TextView connectionState;

  @NonNull
  public final TextView connectionTime;

  @NonNull
  public final Button disconnectButton;

  @NonNull
  public final TextView localIp4;

  @NonNull
  public final TextView localIp4Netmask;

  @NonNull
  public final TextView localIp6;

  @NonNull
  public final TextView rx;

  @NonNull
  public final TextView serverName;

  @NonNull
  public final TextView tx;

  private OvpStatusBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout connectionRows, @NonNull TextView connectionState,
      @NonNull TextView connectionTime, @NonNull Button disconnectButton,
      @NonNull TextView localIp4, @NonNull TextView localIp4Netmask, @NonNull TextView localIp6,
      @NonNull TextView rx, @NonNull TextView serverName, @NonNull TextView tx) {
    this.rootView = rootView;
    this.connectionRows = connectionRows;
    this.connectionState = connectionState;
    this.connectionTime = connectionTime;
    this.disconnectButton = disconnectButton;
    this.localIp4 = localIp4;
    this.localIp4Netmask = localIp4Netmask;
    this.localIp6 = localIp6;
    this.rx = rx;
    this.serverName = serverName;
    this.tx = tx;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OvpStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OvpStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; when attachToParent is true the root is added through
    // parent.addView, which fails on a null parent.
    View root = inflater.inflate(R.layout.ovp_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OvpStatusBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run from connection_rows to tx, and each writes its ID to id first. If local_ip6 is
    // missing, for example, the first six lookups succeed, the seventh returns null, and the
    // message below names local_ip6.
    missingId: {
      id = R.id.connection_rows;
      LinearLayout connectionRows = ViewBindings.findChildViewById(rootView, id);
      if (connectionRows == null) {
        break missingId;
      }

      id = R.id.connection_state;
      TextView connectionState = ViewBindings.findChildViewById(rootView, id);
      if (connectionState == null) {
        break missingId;
      }

      id = R.id.connection_time;
      TextView connectionTime = ViewBindings.findChildViewById(rootView, id);
      if (connectionTime == null) {
        break missingId;
      }

      id = R.id.disconnect_button;
      // Buttons are looked up the same way as text views; the type comes only from the assignment,
      // so a view of another class at disconnect_button throws ClassCastException here.
      Button disconnectButton = ViewBindings.findChildViewById(rootView, id);
      if (disconnectButton == null) {
        break missingId;
      }

      id = R.id.local_ip4;
      TextView localIp4 = ViewBindings.findChildViewById(rootView, id);
      if (localIp4 == null) {
        break missingId;
      }

      id = R.id.local_ip4_netmask;
      TextView localIp4Netmask = ViewBindings.findChildViewById(rootView, id);
      if (localIp4Netmask == null) {
        break missingId;
      }

      id = R.id.local_ip6;
      TextView localIp6 = ViewBindings.findChildViewById(rootView, id);
      if (localIp6 == null) {
        break missingId;
      }

      id = R.id.rx;
      TextView rx = ViewBindings.findChildViewById(rootView, id);
      if (rx == null) {
        break missingId;
      }

      id = R.id.server_name;
      TextView serverName = ViewBindings.findChildViewById(rootView, id);
      if (serverName == null) {
        break missingId;
      }

      id = R.id.tx;
      TextView tx = ViewBindings.findChildViewById(rootView, id);
      if (tx == null) {
        break missingId;
      }

      // Reached only after all ten lookups return non-null; the LinearLayout cast of the root is
      // deferred to this point.
      return new OvpStatusBinding((LinearLayout) rootView, connectionRows, connectionState,
          connectionTime, disconnectButton, localIp4, localIp4Netmask, localIp6, rx, serverName,
          tx);
    }
    // getResourceName converts the failing numeric ID into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
