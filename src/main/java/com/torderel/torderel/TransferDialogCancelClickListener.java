/*
 * Closes the guide dialog and then the transfer screen. Dismissing first keeps the dialog's window
 * from leaking when the activity finishes.
 */
package com.torderel.torderel;

import android.view.View;

class TransferDialogCancelClickListener implements View.OnClickListener {
	
	final TransferActivity activity;

	TransferDialogCancelClickListener(TransferActivity activiy) {
		this.activity = activiy;
	}

	@Override
	public void onClick(View v) {
		activity.guideDialog.dismiss();
		activity.finish();
	}
}
