/*
 * Confirms a HomeActivity message dialog: the dialog is dismissed first, then the optional
 * callback runs with no names passed. With a null callback the tap only closes the dialog.
 */
package com.torderel.torderel;

import android.view.View;
import android.view.View.OnClickListener;

import com.torderel.torderel.ui.MessageDialog;

class HomeDialogConfirmListener implements OnClickListener {

	final HomeActivity activity;
	final MessageDialog dialog;
	final StringsConsumer callback;

	HomeDialogConfirmListener(HomeActivity activity, MessageDialog dialog,
			StringsConsumer callback) {
		this.activity = activity;
		this.dialog = dialog;
		this.callback = callback;
	}

	@Override
	public void onClick(View view) {
		dialog.dismiss();

		if (callback != null) {
			callback.accept();
		}
	}
}
