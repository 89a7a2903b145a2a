/*
 * Lets the back key dismiss the hot movie loading dialog: on key-up of back it dismisses the
 * activity's progressDialog and clears the reference. Returning false leaves the event unconsumed,
 * so the dialog's default key handling still runs.
 */
package com.dorrimex.movie;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class ProgressDialogKeyListener implements DialogInterface.OnKeyListener {

	private HotMovieFeedTask task;

	ProgressDialogKeyListener(final HotMovieFeedTask task) {
		this.task = task;
	}

	@Override
	public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_UP) {
			if (task.activity.progressDialog != null) {
				task.activity.progressDialog.dismiss();
				task.activity.progressDialog = null;
			}
		}
		return false;
	}

}
