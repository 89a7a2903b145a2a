/*
 * Opens AccountGetPasswordActivity when the forgot-password control is tapped, leaving the login
 * activity open beneath it.
 */
package com.torderel.torderel;

import android.content.Intent;
import android.view.View;

// 忘记密码
class ForgotClickListener implements View.OnClickListener {
	final LoginActivity activity;

	ForgotClickListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity,
				AccountGetPasswordActivity.class));
	}
}
