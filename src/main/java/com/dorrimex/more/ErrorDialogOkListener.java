/*
 * Positive-button handler for the network error dialog; the click triggers no further action.
 */
package com.dorrimex.more;

import android.content.DialogInterface;

final class ErrorDialogOkListener implements
		android.content.DialogInterface.OnClickListener {
	ErrorDialogOkListener(MoreOrderActivity activity) {
		super();
	}

	public final void onClick(DialogInterface dialog, int which) {
	}
}
