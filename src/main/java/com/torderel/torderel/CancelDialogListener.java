package com.torderel.torderel;

import android.view.View;

import com.torderel.torderel.ui.MessageDialog;

/** Cancel button of the results page's warning dialog: only closes the dialog. */
class CancelDialogListener implements View.OnClickListener {
    final PaymentResultsActivity activity;
    final MessageDialog dialog;

    CancelDialogListener(PaymentResultsActivity activity, MessageDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
