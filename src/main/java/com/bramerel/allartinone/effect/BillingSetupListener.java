/*
 * Reacts to the billing client finishing its connection: only on an OK response does it ask the
 * Job host to query product details and then past purchases. Disconnects are ignored.
 */
package com.bramerel.allartinone.effect;

import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;

class BillingSetupListener implements BillingClientStateListener {
	final Job host;

	BillingSetupListener(final Job host) {
		this.host = host;
	}

	@Override
	public void onBillingSetupFinished(BillingResult billingResult) {
		// response code 0 means OK
		if (billingResult.getResponseCode() == 0) {
			host.querySkuDetails();
			host.queryPurchases();
		}
	}

	@Override
	public void onBillingServiceDisconnected() {
	}
}
