/*
 * Dialog button handler that ignores its constructor argument and does nothing when clicked.
 */
package com.dorrimex.cinema;

import android.content.DialogInterface;

final class NoOpDialogListener implements DialogInterface.OnClickListener {

	NoOpDialogListener(CinemaListActivity activity) {
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
	}
}
