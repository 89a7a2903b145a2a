/*
 * Advances a ProgressBar by 20 per tick and reposts itself on the activity's uiHandler, keeping
 * the value in progressStep.
 */
package com.torderel.torderel;

import android.widget.ProgressBar;

class ProgressRunnable implements Runnable {

	public ProgressRunnable(UpdateBoxPublicKeyActivity updateboxpublickeyactivity, ProgressBar progressbar) {
		activity = updateboxpublickeyactivity;
		progressBar = progressbar;
	}

	public void run() {
		activity.progressStep = 20 + progressBar.getProgress();
		progressBar.setProgress(activity.progressStep);
		// Starting from 0, the bar shows 20, 40, 60, 80 and 100 a second apart. The next step,
		// 120, resets the bar to 0 and waits 500 ms. Ticking continues until the runnable is
		// removed from uiHandler.
		if (activity.progressStep <= 100)
			activity.uiHandler.postDelayed(this, 1000L);
		else {
			progressBar.setProgress(0);
			activity.uiHandler.postDelayed(this, 500L);
		}
	}

	private ProgressBar progressBar;
	final UpdateBoxPublicKeyActivity activity;
}
