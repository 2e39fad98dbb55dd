/*
 * Gives typed access to the activity_server layout. Its RelativeLayout root holds nine text views,
 * among them city, country, IP, ping, speed, status and traffic in and out, plus a flag image, a
 * connect button, a progress bar and a status card. inflate builds the layout and delegates to
 * bind, which looks up thirteen children in a fixed order and throws naming the first one missing.
 * serverParentLayout is not a child but the root itself, so it and getRoot return the same view.
 */
package com.lorrivio.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrivio.app.R;

public final class ActivityServerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView serverCity;

  @NonNull
  public final Button serverConnect;

  @NonNull
  public final ProgressBar serverConnectingProgress;

  @NonNull
  public final TextView serverCountry;

  @NonNull
  public final ImageView serverFlag;

  @NonNull
  public final TextView serverIP;

  /**
   * Filled from a cast of the root rather than from a lookup, so it can never be reported missing.
   */
  @NonNull
  public final RelativeLayout serverParentLayout;

  @NonNull
  public final TextView serverPing;

  @NonNull
  public final TextView serverSessions;

  @NonNull
  public final TextView serverSpeed;

  @NonNull
  public final TextView serverStatus;

  @NonNull
  public final CardView serverStatusCard;

  @NonNull
  public final TextView serverTrafficIn;

  @NonNull
  public final TextView serverTrafficOut;

  private ActivityServerBinding(@NonNull RelativeLayout rootView, @NonNull TextView serverCity,
      @NonNull Button serverConnect, @NonNull ProgressBar serverConnectingProgress,
      @NonNull TextView serverCountry, @NonNull ImageView serverFlag, @NonNull TextView serverIP,
      @NonNull RelativeLayout serverParentLayout, @NonNull TextView serverPing,
      @NonNull TextView serverSessions, @NonNull TextView serverSpeed, @NonNull TextView serverStatus,
      @NonNull CardView serverStatusCard, @NonNull TextView serverTrafficIn,
      @NonNull TextView serverTrafficOut) {
    this.rootView = rootView;
    this.serverCity = serverCity;
    this.serverConnect = serverConnect;
    this.serverConnectingProgress = serverConnectingProgress;
    this.serverCountry = serverCountry;
    this.serverFlag = serverFlag;
    this.serverIP = serverIP;
    this.serverParentLayout = serverParentLayout;
    this.serverPing = serverPing;
    this.serverSessions = serverSessions;
    this.serverSpeed = serverSpeed;
    this.serverStatus = serverStatus;
    this.serverStatusCard = serverStatusCard;
    this.serverTrafficIn = serverTrafficIn;
    this.serverTrafficOut = serverTrafficOut;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityServerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityServerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so parent only supplies layout params. When attachToParent is true, parent
    // must be non-null for addView.
    View root = inflater.inflate(R.layout.activity_server, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityServerBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      // id is reassigned before every lookup, so a break leaves it on the view that failed. For
      // example, a layout missing both serverPing and serverSpeed reports serverPing, because it
      // is checked earlier.
      id = R.id.serverCity;
      TextView serverCity = ViewBindings.findChildViewById(rootView, id);
      if (serverCity == null) {
        break missingId;
      }

      id = R.id.serverConnect;
      Button serverConnect = ViewBindings.findChildViewById(rootView, id);
      if (serverConnect == null) {
        break missingId;
      }

      id = R.id.serverConnectingProgress;
      ProgressBar serverConnectingProgress = ViewBindings.findChildViewById(rootView, id);
      if (serverConnectingProgress == null) {
        break missingId;
      }

      id = R.id.serverCountry;
      TextView serverCountry = ViewBindings.findChildViewById(rootView, id);
      if (serverCountry == null) {
        break missingId;
      }

      id = R.id.serverFlag;
      ImageView serverFlag = ViewBindings.findChildViewById(rootView, id);
      if (serverFlag == null) {
        break missingId;
      }

      id = R.id.serverIP;
      TextView serverIP = ViewBindings.findChildViewById(rootView, id);
      if (serverIP == null) {
        break missingId;
      }

      // A cast, not a lookup, placed among the lookups, and id is untouched here. A root that is
      // not a RelativeLayout throws ClassCastException before the remaining views are checked.
      RelativeLayout serverParentLayout = (RelativeLayout) rootView;

      id = R.id.serverPing;
      TextView serverPing = ViewBindings.findChildViewById(rootView, id);
      if (serverPing == null) {
        break missingId;
      }

      id = R.id.serverSessions;
      TextView serverSessions = ViewBindings.findChildViewById(rootView, id);
      if (serverSessions == null) {
        break missingId;
      }

      id = R.id.serverSpeed;
      TextView serverSpeed = ViewBindings.findChildViewById(rootView, id);
      if (serverSpeed == null) {
        break missingId;
      }

      id = R.id.serverStatus;
      TextView serverStatus = ViewBindings.findChildViewById(rootView, id);
      if (serverStatus == null) {
        break missingId;
      }

      // The generic lookup result is cast to the declared type on assignment. A view of another
      // class under this id therefore throws ClassCastException instead of breaking to the error
      // path.
      id = R.id.serverStatusCard;
      CardView serverStatusCard = ViewBindings.findChildViewById(rootView, id);
      if (serverStatusCard == null) {
        break missingId;
      }

      id = R.id.serverTrafficIn;
      TextView serverTrafficIn = ViewBindings.findChildViewById(rootView, id);
      if (serverTrafficIn == null) {
        break missingId;
      }

      id = R.id.serverTrafficOut;
      TextView serverTrafficOut = ViewBindings.findChildViewById(rootView, id);
      if (serverTrafficOut == null) {
        break missingId;
      }

      // The root is cast again here for the rootView field. serverParentLayout is the earlier cast
      // of the same view, so the two fields are identical.
      return new ActivityServerBinding((RelativeLayout) rootView, serverCity, serverConnect,
          serverConnectingProgress, serverCountry, serverFlag, serverIP, serverParentLayout,
          serverPing, serverSessions, serverSpeed, serverStatus, serverStatusCard, serverTrafficIn,
          serverTrafficOut);
    }
    // Runs only after a break. getResourceName turns the stored id into its resource name, for
    // example the entry for serverTrafficOut when that is the first missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
