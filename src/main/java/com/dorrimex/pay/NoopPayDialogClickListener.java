/*
 * Dialog click listener with no action, so a click only dismisses the dialog; the task is not
 * stored.
 */
package com.dorrimex.pay;

import android.content.DialogInterface;

final class NoopPayDialogClickListener implements DialogInterface.OnClickListener {
    NoopPayDialogClickListener(AddTicketOrderTask task) {
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
