/*
 * Button handler for a MessageDialog on the payment results screen. It hands control to the
 * StringsConsumer supplied by the caller, so the same listener can carry any follow-up step.
 */
package com.torderel.torderel;

import android.view.View;

import com.torderel.torderel.ui.MessageDialog;

class PaymentResultsDialogListener implements View.OnClickListener {
    final PaymentResultsActivity activity;
    final MessageDialog dialog;
    final StringsConsumer callback;

    PaymentResultsDialogListener(PaymentResultsActivity activity,
                                 MessageDialog dialog, StringsConsumer callback) {
        this.activity = activity;
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        // Closes the dialog before proceeding, then calls accept with no options.
        dialog.dismiss();
        callback.accept();
    }
}
