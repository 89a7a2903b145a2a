package com.torderel.torderel;

import android.view.View;

class TransferCheckedDialogClickListener implements View.OnClickListener {
	
	final TransferActivity activity;

	TransferCheckedDialogClickListener(TransferActivity activiy) {
		this.activity = activiy;
	}

	@Override
	public void onClick(View v) {
		activity.guideDialog.dismiss();
		// Confirming in the dialog ticks the box and then saves the read flag.
		activity.readCheckBox.setChecked(true);
		activity.saveInfoRead();
	}
}
