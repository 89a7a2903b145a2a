/*
 * Closes the exit confirmation dialog on click and does nothing else, leaving the tab activity and
 * the login state as they are.
 */
package com.torderel.torderel;

import android.view.View;

import com.torderel.torderel.ui.MessageDialog;

class ExitCancelListener implements View.OnClickListener {
	final MainTabActivity activity;
	final MessageDialog dialog;

	ExitCancelListener(MainTabActivity activity, MessageDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
