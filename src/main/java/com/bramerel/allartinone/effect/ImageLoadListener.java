package com.bramerel.allartinone.effect;

import android.view.View;

class ImageLoadListener implements d.d.a.h.d_2<String, d.d.a.d.d.d.b_2> {
	final Primary host;

	ImageLoadListener(Primary host) {
		this.host = host;
	}

	@Override
	public boolean a(d.d.a.d.d.d.b_2 resource, String model, d.d.a.h.b.j<d.d.a.d.d.d.b_2> target, boolean isFromMemoryCache, boolean isFirstResource) {
		host.progressBar.setVisibility(View.GONE);
		return false;
	}

	@Override
	public boolean a(Exception e, String model, d.d.a.h.b.j<d.d.a.d.d.d.b_2> target, boolean isFirstResource) {
		return false;
	}
}
