package com.torderel.torderel;

import android.view.View;

class HideOnClickListener implements View.OnClickListener {

	final YiFundActivity activity;

	HideOnClickListener(YiFundActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Hides the clicked view itself rather than a view looked up from the activity.
		v.setVisibility(View.GONE);
	}

}
