/*
 * Dialog button handler that only dismisses the dialog and keeps no reference to the task passed
 * in.
 */
package com.dorrimex.more;

import android.content.DialogInterface;

final class CancelResultDismissListener implements
		android.content.DialogInterface.OnClickListener {
	CancelResultDismissListener(CancelOrderTask cancelordertask) {
		super();
	}

	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
