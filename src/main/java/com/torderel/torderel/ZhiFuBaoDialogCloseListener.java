/*
 * Close button of the info dialog: it dismisses the dialog, then finishes the activity, so the
 * screen is left as well.
 */
package com.torderel.torderel;

import android.view.View;

class ZhiFuBaoDialogCloseListener implements View.OnClickListener {
	final ZhiFuBaoActivity activity;

	ZhiFuBaoDialogCloseListener(ZhiFuBaoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.infoDialog.dismiss();
		activity.finish();
	}
}
