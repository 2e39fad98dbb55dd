/*
 * Gives typed access to the ticket conversation screen's views: the message list, header, message
 * input, root layout and send button. It also declares two bindable inputs, a conversation adapter
 * and a click listener object. Instances come from the inflate overloads, which build the tree
 * from R.layout.activity_ticket_conversation, or from bind on an already inflated view. The forms
 * without a component forward DataBindingUtil's default component to the deprecated ones. The
 * setters are left to a subclass, and each getter just returns the last stored value.
 */
package com.lorrivio.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrivio.app.R;
import com.lorrivio.app.adapters.ConversationItemAdapter;
import com.lorrivio.app.listeners.TicketConversationClickListeners;
import com.lorrivio.app.ui.AppHeader;
import com.lorrivio.app.ui.CustomEditText;

public abstract class ActivityTicketConversationBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView conversationRv;

  @NonNull
  public final AppHeader headerToolbar;

  @NonNull
  public final CustomEditText messageCet;

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageButton sendBtn;

  /**
   * Last adapter stored by a subclass setter; the getter returns null before any set.
   */
  @Bindable
  protected ConversationItemAdapter mConversationAdapter;

  /**
   * Last value given to setClickListener through a subclass; null until one is stored.
   */
  @Bindable
  protected TicketConversationClickListeners mClickListener;

  protected ActivityTicketConversationBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView conversationRv, AppHeader headerToolbar,
      CustomEditText messageCet, LinearLayout rootView, ImageButton sendBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.conversationRv = conversationRv;
    this.headerToolbar = headerToolbar;
    this.messageCet = messageCet;
    this.rootView = rootView;
    this.sendBtn = sendBtn;
  }

  public abstract void setConversationAdapter(@Nullable ConversationItemAdapter conversationAdapter);

  @Nullable
  public ConversationItemAdapter getConversationAdapter() {
    return mConversationAdapter;
  }

  /**
   * A subclass must store the listener in mClickListener for getClickListener to return it; null
   * is permitted by the annotation.
   */
  public abstract void setClickListener(@Nullable TicketConversationClickListeners clickListener);

  @Nullable
  public TicketConversationClickListeners getClickListener() {
    return mClickListener;
  }

  @NonNull
  public static ActivityTicketConversationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTicketConversationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot are passed through as given, so the caller decides whether the
    // conversation tree joins root right away.
    return ViewDataBinding.<ActivityTicketConversationBinding>inflateInternal(inflater, R.layout.activity_ticket_conversation, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityTicketConversationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTicketConversationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // This path never attaches the tree, so the caller must place the root view in a parent or set
    // it as content.
    return ViewDataBinding.<ActivityTicketConversationBinding>inflateInternal(inflater, R.layout.activity_ticket_conversation, null, false, component);
  }

  public static ActivityTicketConversationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityTicketConversationBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view is the root of an activity_ticket_conversation inflation, because
    // the lookup is keyed by that layout id.
    return (ActivityTicketConversationBinding)bind(component, view, R.layout.activity_ticket_conversation);
  }
}
