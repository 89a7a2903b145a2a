package com.torderel.torderel;

import android.view.View;

class SignedStateNextClickListener implements View.OnClickListener {
	final SignedStateActivity activity;

	SignedStateNextClickListener(SignedStateActivity activity) {
		this.activity = activity;
	}

	/**
	 * The state is final for this flow: closes every stacked signing screen.
	 */
	@Override
	public void onClick(View v) {
		activity.finishAllActivities();
	}
}
