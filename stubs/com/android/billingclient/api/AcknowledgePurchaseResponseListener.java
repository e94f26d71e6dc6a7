/* Stand-in for Play Billing, which is not rebuilt here: it answers unpaid (no products, no purchases, billing unavailable). */
package com.android.billingclient.api;

public interface AcknowledgePurchaseResponseListener {
    void onAcknowledgePurchaseResponse(BillingResult billingResult);
}
