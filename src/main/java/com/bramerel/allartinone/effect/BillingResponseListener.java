/*
 * Receives the result of a purchase acknowledgement for the Job screen and ignores it; the host
 * reference is kept but not read here.
 */
package com.bramerel.allartinone.effect;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingResult;

class BillingResponseListener implements AcknowledgePurchaseResponseListener {
	final Job host;
	BillingResponseListener(final Job host) {
		this.host = host;
	}

	@Override
	public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
	}
}
