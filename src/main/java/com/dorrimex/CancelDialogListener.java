/*
 * Dialog button handler that only cancels its dialog; the activity passed in is not kept.
 */
package com.dorrimex;

import android.content.DialogInterface;

final class CancelDialogListener implements android.content.DialogInterface.OnClickListener {

    public final void onClick(DialogInterface dialog, int which)
    {

        dialog.cancel();
    }

    CancelDialogListener(BaseActivity act) {
        super();
    }
}
