package com.bramerel.allartinone.effect;

import com.android.billingclient.api.D;
import com.android.billingclient.api.z;

class BillingSetupListener implements z {
	final Job host;

	BillingSetupListener(final Job host) {
		this.host = host;
	}

	@Override
	public void a(D billingResult) {
		// response code 0 means OK
		if (billingResult.a() == 0) {
			host.querySkuDetails();
			host.queryPurchases();
		}
	}

	@Override
	public void a() {
	}
}
