package com.bramerel.allartinone.effect;

import com.android.billingclient.api.D;

class BillingResponseListener implements com.android.billingclient.api.c_2 {
	final Job host;
	BillingResponseListener(final Job host) {
		this.host = host;
	}

	@Override
	public void a(D billingResult) {
	}
}
