package com.torderel.torderel;

import android.view.View;

class SplashExitClickListener implements View.OnClickListener {
	final SplashScreenActivity activity;

	SplashExitClickListener(SplashScreenActivity activity) {
		this.activity = activity;
	}

	/**
	 * The only way out of the failed authenticity check: closes the splash and ends the process.
	 */
	@Override
	public void onClick(View v) {
		activity.finish();
		android.os.Process.killProcess(android.os.Process.myPid());
	}
}
