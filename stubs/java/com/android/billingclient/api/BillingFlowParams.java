/*
 * STAND-IN for the Google Play Billing client (com.android.billingclient:billing). Google Play
 * billing is a service that can't be had here; this plain stand-in holds only what
 * com.lorrivio.app.utils.GoogleInAppBilling calls. Its purchase flow answers unpaid (billing
 * unavailable, with a message) unless a test's own call to
 * BillingClient.setPendingPurchaseForTest(...) made it report one purchase.
 */
package com.android.billingclient.api;

public class BillingFlowParams {
    /**
     * launchBillingFlow never reads this sku here, so any value, null included, gives the same
     * result.
     */
    private final String sku;

    private BillingFlowParams(String sku) {
        this.sku = sku;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private String sku;

        public Builder setSku(String sku) {
            this.sku = sku;
            return this;
        }

        public BillingFlowParams build() {
            return new BillingFlowParams(sku);
        }
    }
}
