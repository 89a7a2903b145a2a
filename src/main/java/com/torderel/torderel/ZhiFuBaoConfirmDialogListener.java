/*
 * Confirm button of the info dialog: it closes the dialog, marks readCheckBox as checked and then
 * saves the read flag.
 */
package com.torderel.torderel;

import android.view.View;

class ZhiFuBaoConfirmDialogListener implements View.OnClickListener {
	final ZhiFuBaoActivity activity;

	ZhiFuBaoConfirmDialogListener(ZhiFuBaoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Confirming the dialog ticks readCheckBox before saveReadFlag runs.
		activity.infoDialog.dismiss();
		activity.readCheckBox.setChecked(true);
		activity.saveReadFlag();
	}
}
