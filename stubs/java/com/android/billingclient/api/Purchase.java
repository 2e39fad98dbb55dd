/*
 * STAND-IN for the Google Play Billing client (com.android.billingclient:billing). Google Play
 * billing is a service that can't be had here; this plain stand-in holds only what
 * com.lorrivio.app.utils.GoogleInAppBilling calls. Its purchase flow answers unpaid (billing
 * unavailable, with a message) unless a test's own call to
 * BillingClient.setPendingPurchaseForTest(...) made it report one purchase.
 */
package com.android.billingclient.api;

public class Purchase {

    public interface PurchaseState {
        int PURCHASED = 1;
    }

    private final String originalJson;
    private final String signature;

    Purchase(String originalJson, String signature) {
        this.originalJson = originalJson;
        this.signature = signature;
    }

    public String getOriginalJson() {
        return originalJson;
    }

    public String getSignature() {
        return signature;
    }

    /**
     * This stub always gives PURCHASED, while the library takes the state from the purchase data
     * and can give PENDING.
     */
    public int getPurchaseState() {
        return PurchaseState.PURCHASED;
    }
}
