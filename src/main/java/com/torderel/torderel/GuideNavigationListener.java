/*
 * Follows the guide's step changes. A step of -1 leaves the guide for MainTabActivity and finishes
 * it, so back does not return to the guide; any other step becomes the indicator's current page.
 */
package com.torderel.torderel;

import android.content.Intent;

import com.torderel.torderel.ui.OnProgressListener;

class GuideNavigationListener implements OnProgressListener {

	final GuideActivity activity;

	GuideNavigationListener(GuideActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStepChanged(int step) {
		if (-1 == step) {
			activity.startActivity(new Intent(activity, MainTabActivity.class));
			activity.finish();
		} else {
			activity.pageIndicator.setCurrentPage(step);
		}
	}
}
