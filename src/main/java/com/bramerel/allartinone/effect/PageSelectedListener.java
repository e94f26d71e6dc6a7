package com.bramerel.allartinone.effect;

import androidx.viewpager.widget.ViewPager;

class PageSelectedListener implements ViewPager.e_2 {
	final Primary host;

	PageSelectedListener(final Primary host) {
		this.host = host;
	}

	@Override
	public void a(int i, float v, int i1) {
	}

	@Override
	public void b(int position) {
		if (host.imageFragment != null) host.imageFragment.refreshAdapter();
	}

	@Override
	public void a(int i) {
	}
}
