/*
 * Mirrors slide position changes onto HomeActivity's page indicator, but only while
 * indicatorLayout is non-null; otherwise position changes are ignored.
 */
package com.torderel.torderel;

import com.torderel.torderel.ui.OnSlideListener;

class HomeSelectListener implements OnSlideListener {

	final HomeActivity activity;

	HomeSelectListener(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPositionChanged(int position) {
		if (activity.indicatorLayout != null) {
			activity.pageIndicator.setCurrentPage(position);
		}
	}
}
