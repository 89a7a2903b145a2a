/*
 * Starts YiFundSeflDonateActivity from the stored YiFundActivity when its view is clicked, passing
 * no extras.
 */
package com.torderel.torderel;

import android.content.Intent;
import android.view.View;

class SelfDonateClickListener implements View.OnClickListener {

	final YiFundActivity activity;
	
	SelfDonateClickListener(YiFundActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, YiFundSeflDonateActivity.class));
	}

}
