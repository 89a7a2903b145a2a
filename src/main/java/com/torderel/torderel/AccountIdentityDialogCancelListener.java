/*
 * Cancel button of a message dialog on the identity-confirm screen: it dismisses the dialog first,
 * then finishes the activity, so the user leaves the confirm screen.
 */
package com.torderel.torderel;

import android.view.View;

import com.torderel.torderel.ui.MessageDialog;

class AccountIdentityDialogCancelListener implements View.OnClickListener {
	final AccountIdentityVerifyConfirmActivity activity;
	final MessageDialog dialog;

	AccountIdentityDialogCancelListener(AccountIdentityVerifyConfirmActivity activity, MessageDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		activity.finish();
	}
}
