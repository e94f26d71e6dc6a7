/* Stand-in for Play Billing, which is not rebuilt here: it answers unpaid (no products, no purchases, billing unavailable). */
package com.android.billingclient.api;

public class BillingResult {
    int responseCode;

    public int getResponseCode() {
        return responseCode;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        final BillingResult result = new BillingResult();

        public Builder setResponseCode(int responseCode) {
            result.responseCode = responseCode;
            return this;
        }

        public BillingResult build() {
            return result;
        }
    }
}
