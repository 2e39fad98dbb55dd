/*
 * STAND-IN for the Google Play Billing client (com.android.billingclient:billing). Google Play
 * billing is a service that can't be had here; this plain stand-in holds only what
 * com.lorrivio.app.utils.GoogleInAppBilling calls. Its purchase flow answers unpaid (billing
 * unavailable, with a message) unless a test's own call to
 * BillingClient.setPendingPurchaseForTest(...) made it report one purchase.
 */
package com.android.billingclient.api;

public class BillingResult {
    private final int responseCode;
    private final String debugMessage;

    BillingResult(int responseCode, String debugMessage) {
        this.responseCode = responseCode;
        this.debugMessage = debugMessage;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public String getDebugMessage() {
        return debugMessage;
    }
}
