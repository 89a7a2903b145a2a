/*
 * On click, makes the login screen's progress bar visible and asks LoginActivity for a captcha,
 * passing an empty string.
 */
package com.torderel.torderel;

import android.view.View;

// 唤起进度条
class LoginShowProgressListener implements View.OnClickListener {
	final LoginActivity activity;

	LoginShowProgressListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.progressBar.setVisibility(View.VISIBLE);
		activity.requestCaptcha("");
	}
}
