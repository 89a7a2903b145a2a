package com.torderel.torderel;

import android.widget.CompoundButton;

class TransferCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
	
	final TransferActivity activity;

	TransferCheckedChangeListener(TransferActivity activiy) {
		this.activity = activiy;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView,	boolean isChecked) {
		// Any change of the box, whether to checked or unchecked, saves the read flag again.
		activity.saveInfoRead();
	}
}
