/*
 * Starts the loading image's frame animation for LoadingWebDialog, which posts this runnable 50 ms
 * after building its views. Any failure is swallowed, such as a drawable that is not an
 * AnimationDrawable.
 */
package com.torderel.torderel;

import android.graphics.drawable.AnimationDrawable;

class AnimationStartRunnable implements Runnable {

	final LoadingWebDialog dialog;

	AnimationStartRunnable(LoadingWebDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void run() {

		try {
			((AnimationDrawable) dialog.loadingImage.getDrawable()).start();
		} catch (Exception e) {
			// ignore
		}
	}
}
