/*
 * Dismisses the detail task's progress dialog when Back is released and clears the field, so
 * onPostExecute skips its own dismiss. It returns false so the key event is not consumed, and it
 * does not cancel the task.
 */
package com.dorrimex.cinema;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class DetailBackKeyListener implements DialogInterface.OnKeyListener {

	private CinemaDetailLoadTask task;

	DetailBackKeyListener(CinemaDetailLoadTask task) {
		this.task = task;
	}

	@Override
	public final boolean onKey(DialogInterface dialog, int keyCode,
			KeyEvent event) {
		if (keyCode != KeyEvent.KEYCODE_BACK
				|| event.getAction() != KeyEvent.ACTION_UP) {
			return false;
		}
		task.activity.progressDialog.dismiss();
		task.activity.progressDialog = null;
		return false;
	}
}
