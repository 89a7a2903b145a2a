package com.dorrimex.movie;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class MovieDetailKeyListener implements DialogInterface.OnKeyListener {
	private MovieDetailLoadTask task;

	MovieDetailKeyListener(MovieDetailLoadTask movieDetailLoadTask) {
		task = movieDetailLoadTask;
	}

	public final boolean onKey(DialogInterface dialog,
			int keyCode, KeyEvent event) {
		// Back key release dismisses the dialog only. The task keeps running, and false
		// leaves the event unconsumed.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_UP)) {
			task.activity.progressDialog.dismiss();
			task.activity.progressDialog = null;
		}
		return false;
	}

}
