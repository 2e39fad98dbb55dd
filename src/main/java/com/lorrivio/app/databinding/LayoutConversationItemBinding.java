/*
 * Holds the views of one conversation item: a bubble background layout, the message content text
 * and a sent-date text. It also carries one bindable ticket message model. Instances come from
 * inflate, which builds the tree from R.layout.layout_conversation_item, or from bind on an
 * already inflated view. The overloads without a component forward DataBindingUtil's default
 * component.
 */
package com.lorrivio.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lorrivio.app.R;
import com.lorrivio.app.models.TicketMessagesListResponse;

public abstract class LayoutConversationItemBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout bubbleBg;

  @NonNull
  public final TextView contentTxt;

  @NonNull
  public final TextView sentDateTxt;

  /**
   * The message model last stored by a subclass; getTicket returns it, and it is null until set.
   */
  @Bindable
  protected TicketMessagesListResponse.TicketMessageModel mTicket;

  protected LayoutConversationItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout bubbleBg, TextView contentTxt, TextView sentDateTxt) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bubbleBg = bubbleBg;
    this.contentTxt = contentTxt;
    this.sentDateTxt = sentDateTxt;
  }

  /**
   * A subclass must write the value into mTicket for getTicket to see it; null is accepted per the
   * annotation.
   */
  public abstract void setTicket(@Nullable TicketMessagesListResponse.TicketMessageModel ticket);

  @Nullable
  public TicketMessagesListResponse.TicketMessageModel getTicket() {
    return mTicket;
  }

  @NonNull
  public static LayoutConversationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutConversationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Whether the item view is added to root depends on attachToRoot.
    return ViewDataBinding.<LayoutConversationItemBinding>inflateInternal(inflater, R.layout.layout_conversation_item, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutConversationItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutConversationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing null and false makes a detached item view that the caller must add to a parent.
    return ViewDataBinding.<LayoutConversationItemBinding>inflateInternal(inflater, R.layout.layout_conversation_item, null, false, component);
  }

  public static LayoutConversationItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutConversationItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view is the root of a layout_conversation_item inflation, since the
    // lookup is keyed by that layout id.
    return (LayoutConversationItemBinding)bind(component, view, R.layout.layout_conversation_item);
  }
}
