/*
 * Records the pager position the user lands on into the PGraduate host's selectedIndex, so the
 * host can read which page is current; scroll callbacks are ignored.
 */
package com.bramerel.allartinone.effect;

import androidx.viewpager.widget.ViewPager;

class PGraduatePageListener implements ViewPager.OnPageChangeListener {
	final PGraduate host;

	PGraduatePageListener(final PGraduate host) {
		this.host = host;
	}

	@Override
	public void onPageScrolled(int i, float v, int i1) {
	}

	@Override
	public void onPageSelected(int position) {
		host.selectedIndex = position;
	}

	@Override
	public void onPageScrollStateChanged(int i) {
	}
}
