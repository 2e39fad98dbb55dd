/*
 * Declares a data-binding class for activity_notifications that exposes its header, a no-data
 * label and the notification list. It also holds two bindable values: whether to show that label,
 * and the adapter for the list. The setters are abstract, so a concrete subclass supplies them,
 * while the getters read the protected fields directly. Every inflate and bind overload funnels
 * into ViewDataBinding's static helpers keyed by the activity_notifications layout id, using
 * DataBindingUtil's default component when none is given.
 */
package com.lorrivio.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrivio.app.R;
import com.lorrivio.app.adapters.NotificationItemAdapter;
import com.lorrivio.app.ui.AppHeader;

public abstract class ActivityNotificationsBinding extends ViewDataBinding {
  @NonNull
  public final AppHeader headerToolbar;

  @NonNull
  public final TextView noDataTxt;

  @NonNull
  public final RecyclerView notificationRv;

  /**
   * A boxed Boolean, so it can be null before any value is set, and getShowNoDataLbl can then
   * return null.
   */
  @Bindable
  protected Boolean mShowNoDataLbl;

  @Bindable
  protected NotificationItemAdapter mNotifAdapter;

  protected ActivityNotificationsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppHeader headerToolbar, TextView noDataTxt, RecyclerView notificationRv) {
    // _localFieldCount is handed to ViewDataBinding unchanged; this class does not read it.
    super(_bindingComponent, _root, _localFieldCount);
    this.headerToolbar = headerToolbar;
    this.noDataTxt = noDataTxt;
    this.notificationRv = notificationRv;
  }

  public abstract void setShowNoDataLbl(@Nullable Boolean showNoDataLbl);

  @Nullable
  public Boolean getShowNoDataLbl() {
    return mShowNoDataLbl;
  }

  public abstract void setNotifAdapter(@Nullable NotificationItemAdapter notifAdapter);

  @Nullable
  public NotificationItemAdapter getNotifAdapter() {
    return mNotifAdapter;
  }

  @NonNull
  public static ActivityNotificationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityNotificationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot is passed straight through, so whether the root is attached is decided inside
    // inflateInternal rather than by an addView call here.
    return ViewDataBinding.<ActivityNotificationsBinding>inflateInternal(inflater, R.layout.activity_notifications, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityNotificationsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityNotificationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityNotificationsBinding>inflateInternal(inflater, R.layout.activity_notifications, null, false, component);
  }

  @NonNull
  public static ActivityNotificationsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityNotificationsBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding's static bind returns the base type, so the result is cast down to this
    // class.
    return (ActivityNotificationsBinding)bind(component, view, R.layout.activity_notifications);
  }
}
