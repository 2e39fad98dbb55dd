/*
 * STAND-IN for the Google Play Billing client (com.android.billingclient:billing). Google Play
 * billing is a service that can't be had here; this plain stand-in holds only what
 * com.lorrivio.app.utils.GoogleInAppBilling calls. Its purchase flow answers unpaid (billing
 * unavailable, with a message) unless a test's own call to
 * BillingClient.setPendingPurchaseForTest(...) made it report one purchase.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import java.util.Collections;

public class BillingClient {

    public interface BillingResponseCode {
        int OK = 0;
        int BILLING_UNAVAILABLE = 3;
    }

    /** the purchase the next flow reports; set only by a test's own call */
    private static Purchase pendingPurchaseForTest;

    /**
     * TEST ONLY: the next launchBillingFlow reports a purchase with this purchase data and
     * signature (once). Nothing in the app calls it.
     */
    public static synchronized void setPendingPurchaseForTest(String purchaseData, String signature) {
        pendingPurchaseForTest = new Purchase(purchaseData, signature);
    }

    private final PurchasesUpdatedListener listener;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    /**
     * This stub needs no startConnection; the Play library first needs a ready connection and
     * otherwise answers SERVICE_DISCONNECTED.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        Purchase purchase;
        synchronized (BillingClient.class) {
            purchase = pendingPurchaseForTest;
            pendingPurchaseForTest = null;
        }
        if (purchase == null) {
            return new BillingResult(BillingResponseCode.BILLING_UNAVAILABLE,
                    "Google Play billing is not available on this device.");
        }
        BillingResult ok = new BillingResult(BillingResponseCode.OK, "");
        // The listener runs synchronously before this returns, while the Play library delivers
        // purchases to it later, once the user finishes the flow.
        listener.onPurchasesUpdated(ok, Collections.singletonList(purchase));
        return ok;
    }

    public static class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }
}
