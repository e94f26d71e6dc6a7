/*
 * On each page change in the Primary screen's tab pager, asks the fragment under the Recent tab to
 * refresh its adapter, skipping the call while that fragment is still null.
 */
package com.bramerel.allartinone.effect;

import androidx.viewpager.widget.ViewPager;

class PageSelectedListener implements ViewPager.OnPageChangeListener {
	final Primary host;

	PageSelectedListener(final Primary host) {
		this.host = host;
	}

	@Override
	public void onPageScrolled(int i, float v, int i1) {
	}

	@Override
	public void onPageSelected(int position) {
		if (host.imageFragment != null) host.imageFragment.refreshAdapter();
	}

	@Override
	public void onPageScrollStateChanged(int i) {
	}
}
