package com.bramerel.allartinone.effect;

import androidx.viewpager.widget.ViewPager;

class PGraduatePageListener implements ViewPager.e_2 {
	final PGraduate host;

	PGraduatePageListener(final PGraduate host) {
		this.host = host;
	}

	@Override
	public void a(int i, float v, int i1) {
	}

	@Override
	public void b(int position) {
		host.selectedIndex = position;
	}

	@Override
	public void a(int i) {
	}
}
