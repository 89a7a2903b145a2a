/*
 * Negative-button handler for the network error dialog; the click adds nothing beyond the dialog's
 * default dismissal.
 */
package com.dorrimex.more;

import android.content.DialogInterface;

final class ErrorDialogCancelListener implements
		android.content.DialogInterface.OnClickListener {
	ErrorDialogCancelListener(MoreOrderActivity activity) {
		super();
	}

	public final void onClick(DialogInterface dialog, int which) {
	}
}
