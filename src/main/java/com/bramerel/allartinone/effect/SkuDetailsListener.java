package com.bramerel.allartinone.effect;

import com.android.billingclient.api.D;
import com.android.billingclient.api.L;
import com.android.billingclient.api.O;

import java.util.List;

class SkuDetailsListener implements O {
	final Job host;

	SkuDetailsListener(final Job host) {
		this.host = host;
	}

	@Override
	public void a(D billingResult, List<L> skuDetailsList) {
		if (billingResult.a() == 0 && skuDetailsList != null) {
			for (L skuDetails : skuDetailsList) {
				String sku = skuDetails.b();
				String price = skuDetails.a();
				if (host.skuId.equals(sku)) {
					host.skuDetails = skuDetails;
					host.proButton.setText("Just in " + price);
				}
			}
		}
	}
}
