package com.bramerel.allartinone.effect;

import com.android.billingclient.api.D;
import com.android.billingclient.api.I;
import com.android.billingclient.api.J;

import java.util.List;

class PurchaseHistoryListener implements J {
	final Job host;

	PurchaseHistoryListener(final Job host) {
		this.host = host;
	}

	@Override
	public void a(D billingResult, List<I> list) {
		if (billingResult.a() == 0 && list != null) {
			for (I purchase : list) {
				if (purchase.d().equals(host.skuId)) {
					host.helper.imageBaseUrl = "You have Already Purchased!";
					host.unlockAndFinish();
				}
			}
		}
	}
}
