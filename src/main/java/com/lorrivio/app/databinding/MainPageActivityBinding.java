/*
 * Holds typed references to the twelve child views of the main_page_activity layout, whose root is
 * a FrameLayout. Callers either inflate the layout through one of the two inflate methods or pass
 * an existing tree to bind. bind searches the tree for each ID in a fixed order and stops at the
 * first one that is absent, reporting it by resource name in a NullPointerException. The binding
 * is constructed only when all twelve are found, and its final fields are set once in the private
 * constructor.
 */
package com.lorrivio.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrivio.app.R;
import com.lorrivio.app.ui.RoundedImageView;

public final class MainPageActivityBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout adsFragmentPlaceholder;

  @NonNull
  public final TextView appNameTxt;

  @NonNull
  public final TextView currentIp;

  @NonNull
  public final TextView currentServerTxt;

  @NonNull
  public final TextView currentStatus;

  @NonNull
  public final LinearLayout openServerList;

  @NonNull
  public final ImageButton pulseSign;

  /**
   * The view found at server_country_flag is assigned to this type in bind, so if the layout
   * declares a different view class there, binding throws ClassCastException.
   */
  @NonNull
  public final RoundedImageView serverCountryFlag;

  @NonNull
  public final LinearLayout serverList;

  @NonNull
  public final TextView serverLocation;

  @NonNull
  public final TextView serverLocationTitle;

  @NonNull
  public final TextView statusLabelTxt;

  private MainPageActivityBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout adsFragmentPlaceholder, @NonNull TextView appNameTxt,
      @NonNull TextView currentIp, @NonNull TextView currentServerTxt,
      @NonNull TextView currentStatus, @NonNull LinearLayout openServerList,
      @NonNull ImageButton pulseSign, @NonNull RoundedImageView serverCountryFlag,
      @NonNull LinearLayout serverList, @NonNull TextView serverLocation,
      @NonNull TextView serverLocationTitle, @NonNull TextView statusLabelTxt) {
    this.rootView = rootView;
    this.adsFragmentPlaceholder = adsFragmentPlaceholder;
    this.appNameTxt = appNameTxt;
    this.currentIp = currentIp;
    this.currentServerTxt = currentServerTxt;
    this.currentStatus = currentStatus;
    this.openServerList = openServerList;
    this.pulseSign = pulseSign;
    this.serverCountryFlag = serverCountryFlag;
    this.serverList = serverList;
    this.serverLocation = serverLocation;
    this.serverLocationTitle = serverLocationTitle;
    this.statusLabelTxt = statusLabelTxt;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainPageActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Overload with no parent: the root receives no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainPageActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater; the root is attached by the addView below
    // instead, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.main_page_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainPageActivityBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step writes its ID to id before the lookup, so a break leaves id naming the missing
    // view. If app_name_txt is absent, for example, the ads placeholder is found first, id then
    // becomes app_name_txt, that lookup returns null, and the error names that resource.
    missingId: {
      id = R.id.ads_fragment_placeholder;
      LinearLayout adsFragmentPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (adsFragmentPlaceholder == null) {
        break missingId;
      }

      id = R.id.app_name_txt;
      TextView appNameTxt = ViewBindings.findChildViewById(rootView, id);
      if (appNameTxt == null) {
        break missingId;
      }

      id = R.id.current_ip;
      TextView currentIp = ViewBindings.findChildViewById(rootView, id);
      if (currentIp == null) {
        break missingId;
      }

      id = R.id.current_server_txt;
      TextView currentServerTxt = ViewBindings.findChildViewById(rootView, id);
      if (currentServerTxt == null) {
        break missingId;
      }

      id = R.id.current_status;
      TextView currentStatus = ViewBindings.findChildViewById(rootView, id);
      if (currentStatus == null) {
        break missingId;
      }

      id = R.id.open_server_list;
      LinearLayout openServerList = ViewBindings.findChildViewById(rootView, id);
      if (openServerList == null) {
        break missingId;
      }

      id = R.id.pulse_sign;
      ImageButton pulseSign = ViewBindings.findChildViewById(rootView, id);
      if (pulseSign == null) {
        break missingId;
      }

      id = R.id.server_country_flag;
      RoundedImageView serverCountryFlag = ViewBindings.findChildViewById(rootView, id);
      if (serverCountryFlag == null) {
        break missingId;
      }

      id = R.id.server_list;
      LinearLayout serverList = ViewBindings.findChildViewById(rootView, id);
      if (serverList == null) {
        break missingId;
      }

      id = R.id.server_location;
      TextView serverLocation = ViewBindings.findChildViewById(rootView, id);
      if (serverLocation == null) {
        break missingId;
      }

      id = R.id.server_location_title;
      TextView serverLocationTitle = ViewBindings.findChildViewById(rootView, id);
      if (serverLocationTitle == null) {
        break missingId;
      }

      id = R.id.status_label_txt;
      TextView statusLabelTxt = ViewBindings.findChildViewById(rootView, id);
      if (statusLabelTxt == null) {
        break missingId;
      }

      // Reached only when all twelve lookups returned non-null. The root is cast to FrameLayout
      // here, so a root of another type throws ClassCastException rather than the missing-ID
      // error.
      return new MainPageActivityBinding((FrameLayout) rootView, adsFragmentPlaceholder,
          appNameTxt, currentIp, currentServerTxt, currentStatus, openServerList, pulseSign,
          serverCountryFlag, serverList, serverLocation, serverLocationTitle, statusLabelTxt);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
