/*
 * The back key on the info dialog dismisses it and finishes the activity. Returning false leaves
 * every key event unconsumed.
 */
package com.torderel.torderel;

import android.content.DialogInterface;
import android.view.KeyEvent;

class ZhiFuBaoKeyListener implements DialogInterface.OnKeyListener {
	final ZhiFuBaoActivity activity;

	ZhiFuBaoKeyListener(ZhiFuBaoActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			activity.infoDialog.dismiss();
			activity.finish();
		}
		return false;
	}
}
