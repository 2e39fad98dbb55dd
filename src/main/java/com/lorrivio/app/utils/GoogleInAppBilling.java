/*
 * Wraps a BillingClient that calls back into this object with purchase updates. launchPurchaseFlow
 * starts buying one product id and reports an immediate failure itself. A flow that does open ends
 * later in onPurchasesUpdated. That method forwards each purchase, or the failure, to the one
 * listener set through setUpdatedListener.
 */
package com.lorrivio.app.utils;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;

import java.util.List;

/** Buys a plan through Google Play billing and reports the outcome to the listener. */
public class GoogleInAppBilling implements PurchasesUpdatedListener {

    public interface BillingUpdatedListener {
        /** purchaseState 1 means purchased; otherwise purchaseData and signature are null and message says why */
        void onBillingUpdated(String purchaseData, String signature, int purchaseState, String message);
    }

    private final BillingClient billingClient;
    /**
     * May be null; results that arrive while it is unset are dropped.
     */
    private BillingUpdatedListener updatedListener;

    public GoogleInAppBilling(Activity activity) {
        billingClient = BillingClient.newBuilder(activity).setListener(this).build();
    }

    public void setUpdatedListener(BillingUpdatedListener updatedListener) {
        this.updatedListener = updatedListener;
    }

    public void launchPurchaseFlow(Activity activity, String googlePlanId) {
        BillingFlowParams params = BillingFlowParams.newBuilder().setSku(googlePlanId).build();
        BillingResult result = billingClient.launchBillingFlow(activity, params);
        // On OK nothing is reported here; the outcome arrives later through onPurchasesUpdated.
        if (result.getResponseCode() != BillingClient.BillingResponseCode.OK && updatedListener != null) {
            updatedListener.onBillingUpdated(null, null, 0, result.getDebugMessage());
        }
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        if (updatedListener == null) return;
        // A cancel by the user comes back as a non-OK code. It is therefore reported with state 0
        // and the library's debug message.
        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK || purchases == null) {
            updatedListener.onBillingUpdated(null, null, 0, billingResult.getDebugMessage());
            return;
        }
        // One callback per purchase. The state is the library's own, so a pending purchase arrives
        // with its data and a state other than 1.
        for (Purchase purchase : purchases) {
            updatedListener.onBillingUpdated(purchase.getOriginalJson(), purchase.getSignature(),
                    purchase.getPurchaseState(), billingResult.getDebugMessage());
        }
    }
}
