package com.torderel.torderel;

import android.content.DialogInterface;

/**
 * Finishes the self-donate activity whenever the dialog this listener is attached to is cancelled.
 */
class YiFundSelfDonateCancelListener implements DialogInterface.OnCancelListener {
	final YiFundSeflDonateActivity activity;

	YiFundSelfDonateCancelListener(YiFundSeflDonateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		activity.finish();
	}
}
