/*
 * On click, dismisses the MessageDialog it was given and then finishes the visiting card activity.
 * The dialog is closed before the activity goes away, so it is not left attached to the finished
 * screen's window.
 */
package com.torderel.torderel;

import android.view.View;

import com.torderel.torderel.ui.MessageDialog;

class QrVisitingCardDismissClickListener implements View.OnClickListener {

    final QrVisitingCardActivity activity;

    final MessageDialog dialog;

    QrVisitingCardDismissClickListener(
            QrVisitingCardActivity act,
            MessageDialog dlg
    ) {
        this.activity = act;
        this.dialog = dlg;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
        activity.finish();
    }

}
