/* Stand-in for Play Billing, which is not rebuilt here: it answers unpaid (no products, no purchases, billing unavailable). */
package com.android.billingclient.api;

public class SkuDetails {
    String sku, price;

    public String getSku() {
        return sku;
    }

    public String getPrice() {
        return price;
    }
}
