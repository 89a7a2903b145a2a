/*
 * Pressing back while the guide dialog shows closes both the dialog and the transfer screen. The
 * listener returns false, so the dialog still gets its default key handling.
 */
package com.torderel.torderel;

import android.content.DialogInterface;
import android.view.KeyEvent;

class TransferDialogKeyListener implements DialogInterface.OnKeyListener {
		
		final TransferActivity activity;

		TransferDialogKeyListener(TransferActivity activi) {
			this.activity = activi;
		}
		
		@Override
		public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				activity.guideDialog.dismiss();
				activity.finish();
			}
			return false;
		}
	}
