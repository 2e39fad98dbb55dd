/*
 * Typed holder for the tickets screen: the header, empty-state text, root layout and tickets list.
 * It also has two bindable inputs, the list adapter and a click listener for a new item. The
 * constructor sets the view references once, while the inputs change only through abstract setters
 * in a subclass, and the getters return the last stored value. Callers create it with inflate from
 * R.layout.activity_tickets or bind it to an existing view; the overloads without a component fall
 * back to DataBindingUtil's default component.
 */
package com.lorrivio.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrivio.app.R;
import com.lorrivio.app.adapters.TicketItemAdapter;
import com.lorrivio.app.ui.AppHeader;

public abstract class ActivityTicketsBinding extends ViewDataBinding {
  @NonNull
  public final AppHeader headerToolbar;

  @NonNull
  public final TextView noDataTxt;

  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final RecyclerView ticketsRv;

  /**
   * Last adapter stored through a subclass's setTicketsAdapter; null before the first call.
   */
  @Bindable
  protected TicketItemAdapter mTicketsAdapter;

  /**
   * Typed as a plain View.OnClickListener, so any lambda or listener object fits; null is allowed.
   */
  @Bindable
  protected View.OnClickListener mOnNewOneClick;

  protected ActivityTicketsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppHeader headerToolbar, TextView noDataTxt, RelativeLayout rootView,
      RecyclerView ticketsRv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.headerToolbar = headerToolbar;
    this.noDataTxt = noDataTxt;
    this.rootView = rootView;
    this.ticketsRv = ticketsRv;
  }

  public abstract void setTicketsAdapter(@Nullable TicketItemAdapter ticketsAdapter);

  @Nullable
  public TicketItemAdapter getTicketsAdapter() {
    return mTicketsAdapter;
  }

  /**
   * A subclass stores the listener in mOnNewOneClick, where getOnNewOneClick reads it.
   */
  public abstract void setOnNewOneClick(@Nullable View.OnClickListener onNewOneClick);

  @Nullable
  public View.OnClickListener getOnNewOneClick() {
    return mOnNewOneClick;
  }

  @NonNull
  public static ActivityTicketsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTicketsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Delegates to ViewDataBinding, so the binding for activity_tickets is created together with
    // its views.
    return ViewDataBinding.<ActivityTicketsBinding>inflateInternal(inflater, R.layout.activity_tickets, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityTicketsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTicketsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityTicketsBinding>inflateInternal(inflater, R.layout.activity_tickets, null, false, component);
  }

  public static ActivityTicketsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityTicketsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view is the root of an activity_tickets inflation.
    return (ActivityTicketsBinding)bind(component, view, R.layout.activity_tickets);
  }
}
