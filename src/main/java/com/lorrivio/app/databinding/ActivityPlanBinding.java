/*
 * Gives typed access to the activity_plan layout: a header, a current-plan block with name, price
 * and expiry texts, a no-data label and a plan list. inflate builds the layout and delegates to
 * bind. bind looks up nine child views in a fixed order and throws naming the first one that is
 * missing. The root LinearLayout is held twice, in the private rootView_ returned by getRoot and
 * in the public rootView field, and both refer to the same view.
 */
package com.lorrivio.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrivio.app.R;
import com.lorrivio.app.ui.AppHeader;

public final class ActivityPlanBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView_;

  @NonNull
  public final TextView currentPlanLabelTxt;

  @NonNull
  public final LinearLayout currentPlanLayout;

  @NonNull
  public final TextView currentPlanNameTxt;

  @NonNull
  public final TextView currentPlanPriceTxt;

  @NonNull
  public final TextView expireDateTxt;

  @NonNull
  public final TextView expireLabelTxt;

  @NonNull
  public final AppHeader headerToolbar;

  @NonNull
  public final TextView noDataTxt;

  @NonNull
  public final RecyclerView planRv;

  /**
   * The same view as rootView_, exposed publicly. It is the cast root, not a looked-up child.
   */
  @NonNull
  public final LinearLayout rootView;

  private ActivityPlanBinding(@NonNull LinearLayout rootView_,
      @NonNull TextView currentPlanLabelTxt, @NonNull LinearLayout currentPlanLayout,
      @NonNull TextView currentPlanNameTxt, @NonNull TextView currentPlanPriceTxt,
      @NonNull TextView expireDateTxt, @NonNull TextView expireLabelTxt,
      @NonNull AppHeader headerToolbar, @NonNull TextView noDataTxt, @NonNull RecyclerView planRv,
      @NonNull LinearLayout rootView) {
    this.rootView_ = rootView_;
    this.currentPlanLabelTxt = currentPlanLabelTxt;
    this.currentPlanLayout = currentPlanLayout;
    this.currentPlanNameTxt = currentPlanNameTxt;
    this.currentPlanPriceTxt = currentPlanPriceTxt;
    this.expireDateTxt = expireDateTxt;
    this.expireLabelTxt = expireLabelTxt;
    this.headerToolbar = headerToolbar;
    this.noDataTxt = noDataTxt;
    this.planRv = planRv;
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ActivityPlanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so parent only lends layout params. addView then needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_plan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPlanBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      // Lookups run in this order and id is reassigned before each one, so after a break it names
      // the first null view. For example, a layout lacking both expiry texts reports
      // expire_date_txt.
      id = R.id.current_plan_label_txt;
      TextView currentPlanLabelTxt = ViewBindings.findChildViewById(rootView, id);
      if (currentPlanLabelTxt == null) {
        break missingId;
      }

      id = R.id.current_plan_layout;
      LinearLayout currentPlanLayout = ViewBindings.findChildViewById(rootView, id);
      if (currentPlanLayout == null) {
        break missingId;
      }

      id = R.id.current_plan_name_txt;
      TextView currentPlanNameTxt = ViewBindings.findChildViewById(rootView, id);
      if (currentPlanNameTxt == null) {
        break missingId;
      }

      id = R.id.current_plan_price_txt;
      TextView currentPlanPriceTxt = ViewBindings.findChildViewById(rootView, id);
      if (currentPlanPriceTxt == null) {
        break missingId;
      }

      id = R.id.expire_date_txt;
      TextView expireDateTxt = ViewBindings.findChildViewById(rootView, id);
      if (expireDateTxt == null) {
        break missingId;
      }

      id = R.id.expire_label_txt;
      TextView expireLabelTxt = ViewBindings.findChildViewById(rootView, id);
      if (expireLabelTxt == null) {
        break missingId;
      }

      id = R.id.header_toolbar;
      AppHeader headerToolbar = ViewBindings.findChildViewById(rootView, id);
      if (headerToolbar == null) {
        break missingId;
      }

      id = R.id.no_data_txt;
      TextView noDataTxt = ViewBindings.findChildViewById(rootView, id);
      if (noDataTxt == null) {
        break missingId;
      }

      id = R.id.plan_rv;
      RecyclerView planRv = ViewBindings.findChildViewById(rootView, id);
      if (planRv == null) {
        break missingId;
      }

      // The root is not looked up but cast, and the cast throws ClassCastException if the root is
      // not a LinearLayout.
      LinearLayout rootView_ = (LinearLayout) rootView;

      // The first argument fills rootView_ and the last fills rootView, so both fields end up
      // pointing at the same root view.
      return new ActivityPlanBinding((LinearLayout) rootView, currentPlanLabelTxt,
          currentPlanLayout, currentPlanNameTxt, currentPlanPriceTxt, expireDateTxt, expireLabelTxt,
          headerToolbar, noDataTxt, planRv, rootView_);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
