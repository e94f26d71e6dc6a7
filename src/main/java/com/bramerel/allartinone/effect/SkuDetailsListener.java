/*
 * On an OK response with a list, finds the details whose SKU equals the host's skuId and stores
 * them on Job. It then shows the formatted price on the pro button as "Just in " plus the price.
 * Other SKUs in the list are ignored.
 */
package com.bramerel.allartinone.effect;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.List;

class SkuDetailsListener implements SkuDetailsResponseListener {
	final Job host;

	SkuDetailsListener(final Job host) {
		this.host = host;
	}

	@Override
	public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
		if (billingResult.getResponseCode() == 0 && skuDetailsList != null) {
			for (SkuDetails skuDetails : skuDetailsList) {
				String sku = skuDetails.getSku();
				String price = skuDetails.getPrice();
				if (host.skuId.equals(sku)) {
					host.skuDetails = skuDetails;
					host.proButton.setText("Just in " + price);
				}
			}
		}
	}
}
