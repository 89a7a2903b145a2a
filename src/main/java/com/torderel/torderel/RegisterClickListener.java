/*
 * Opens the registration screen from the login screen; LoginActivity is not finished here, so it
 * stays on the back stack.
 */
package com.torderel.torderel;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

class RegisterClickListener implements OnClickListener {
	
	final LoginActivity activity;
	
	RegisterClickListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, RegisterActivity.class));
	}
}
