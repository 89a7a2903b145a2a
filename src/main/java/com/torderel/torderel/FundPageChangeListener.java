/*
 * Keeps the page indicator in step with the pager by copying the pager's current item into it on
 * every scroll callback. The selected and scroll-state callbacks do nothing.
 */
package com.torderel.torderel;

import android.support.v4.view.ViewPager;

class FundPageChangeListener implements ViewPager.OnPageChangeListener {

	final YiFundActivity activity;

	FundPageChangeListener(YiFundActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		activity.pageIndicator.setCurrentPage(activity.guidePager.getCurrentItem());
	}

	@Override
	public void onPageSelected(int position) {
	}

}
