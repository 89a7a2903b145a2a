/*
 * Click handler that finishes the self-donate activity without creating any order.
 */
package com.torderel.torderel;

import android.view.View;

class YiFundSelfDonateCloseListener implements View.OnClickListener {
	final YiFundSeflDonateActivity activity;

	YiFundSelfDonateCloseListener(YiFundSeflDonateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
