/*
 * Scans the billing purchase history for the Job screen's product id. On an OK response with a
 * non-null list, each matching record sets the helper's imageBaseUrl text and calls
 * unlockAndFinish, so several matching records call it several times.
 */
package com.bramerel.allartinone.effect;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.PurchaseHistoryResponseListener;

import java.util.List;

class PurchaseHistoryListener implements PurchaseHistoryResponseListener {
	final Job host;

	PurchaseHistoryListener(final Job host) {
		this.host = host;
	}

	@Override
	public void onPurchaseHistoryResponse(BillingResult billingResult, List<PurchaseHistoryRecord> list) {
		if (billingResult.getResponseCode() == 0 && list != null) {
			for (PurchaseHistoryRecord purchase : list) {
				if (purchase.getSku().equals(host.skuId)) {
					host.helper.imageBaseUrl = "You have Already Purchased!";
					host.unlockAndFinish();
				}
			}
		}
	}
}
