package com.torderel.torderel;

import java.util.TimerTask;

class SplashTimerTask extends TimerTask {
	final SplashScreenActivity activity;

	SplashTimerTask(SplashScreenActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Runs once the splash delay has passed and opens the main tabs.
		this.activity.goToMain();
	}
}
