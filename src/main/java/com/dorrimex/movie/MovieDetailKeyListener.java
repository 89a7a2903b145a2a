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
		// Back key release (4 and 1) dismisses the dialog only. The task keeps running, and false
		// leaves the event unconsumed.
		if ((keyCode == 4) && (event.getAction() == 1)) {
			task.activity.progressDialog.dismiss();
			task.activity.progressDialog = null;
		}
		return false;
	}

}
