/*
 * Finishes the donation-confirm activity whenever the dialog this listener is attached to is
 * cancelled.
 */
package com.torderel.torderel;

import android.content.DialogInterface;

class YiFundConfirmCancelListener implements DialogInterface.OnCancelListener {
	final YiFundConfirmActivity activity;

	YiFundConfirmCancelListener(YiFundConfirmActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		activity.finish();
	}
}
