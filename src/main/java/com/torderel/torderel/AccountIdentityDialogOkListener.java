/*
 * OK button of a message dialog on the identity-confirm screen: it dismisses the dialog and starts
 * the main tab screen. Unlike the cancel listener, it does not finish the confirm activity.
 */
package com.torderel.torderel;

import android.content.Intent;
import android.view.View;

import com.torderel.torderel.ui.MessageDialog;

class AccountIdentityDialogOkListener implements View.OnClickListener {
	final AccountIdentityVerifyConfirmActivity activity;
	final MessageDialog dialog;

	AccountIdentityDialogOkListener(AccountIdentityVerifyConfirmActivity activity, MessageDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		activity.startActivity(new Intent(activity, MainTabActivity.class));
	}
}
