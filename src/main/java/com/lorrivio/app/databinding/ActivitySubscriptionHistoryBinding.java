/*
 * Holds typed references to the header, empty-state text and list of the subscription history
 * layout, plus one bindable slot for the list adapter. Callers get an instance from an inflate
 * overload, which builds the view tree from R.layout.activity_subscription_history, or from bind
 * on an existing view. The overloads without a component pass DataBindingUtil's default component
 * on to the deprecated forms. The view fields are fixed at construction, while the adapter changes
 * only through the abstract setter.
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
import com.lorrivio.app.adapters.SubscriptionItemAdapter;
import com.lorrivio.app.ui.AppHeader;

public abstract class ActivitySubscriptionHistoryBinding extends ViewDataBinding {
  @NonNull
  public final AppHeader headerToolbar;

  @NonNull
  public final TextView noDataTxt;

  @NonNull
  public final RecyclerView subscriptionRv;

  /**
   * Backing value for the adapter property; getSubscriptionAdapter returns it as stored, so it is
   * null until a subclass setter writes it.
   */
  @Bindable
  protected SubscriptionItemAdapter mSubscriptionAdapter;

  protected ActivitySubscriptionHistoryBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppHeader headerToolbar, TextView noDataTxt,
      RecyclerView subscriptionRv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.headerToolbar = headerToolbar;
    this.noDataTxt = noDataTxt;
    this.subscriptionRv = subscriptionRv;
  }

  /**
   * A subclass must store the value in mSubscriptionAdapter for the getter to see it; the
   * annotation allows null.
   */
  public abstract void setSubscriptionAdapter(@Nullable SubscriptionItemAdapter subscriptionAdapter);

  @Nullable
  public SubscriptionItemAdapter getSubscriptionAdapter() {
    return mSubscriptionAdapter;
  }

  @NonNull
  public static ActivitySubscriptionHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySubscriptionHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // ViewDataBinding creates the views and the binding registered for this layout together, and
    // attachToRoot decides whether the new tree is added to root.
    return ViewDataBinding.<ActivitySubscriptionHistoryBinding>inflateInternal(inflater, R.layout.activity_subscription_history, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySubscriptionHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySubscriptionHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivitySubscriptionHistoryBinding>inflateInternal(inflater, R.layout.activity_subscription_history, null, false, component);
  }

  public static ActivitySubscriptionHistoryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySubscriptionHistoryBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view is the root of an activity_subscription_history inflation, since
    // the lookup is keyed by that layout id.
    return (ActivitySubscriptionHistoryBinding)bind(component, view, R.layout.activity_subscription_history);
  }
}
