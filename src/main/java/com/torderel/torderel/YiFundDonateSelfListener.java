/*
 * Switches to the self-donate screen: it starts that screen, then finishes the current donate
 * activity, so pressing back does not return here.
 */
package com.torderel.torderel;

import android.content.Intent;
import android.view.View;

class YiFundDonateSelfListener implements View.OnClickListener {
	final YiFundDonateActivity activity;

	YiFundDonateSelfListener(YiFundDonateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, YiFundSeflDonateActivity.class);
		activity.startActivity(intent);
		activity.finish();
	}
}
