/*
 * Opens LoginActivity's account picker when its attached view is tapped.
 */
package com.torderel.torderel;

import android.view.View;
import android.view.View.OnClickListener;

class DropdownClickListener implements OnClickListener {

	final LoginActivity activity;
	
	DropdownClickListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showAccountPicker();
	}
}
