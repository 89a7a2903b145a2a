/*
 * Finishes the QR visiting card activity when the dialog this listener is set on gets cancelled.
 */
package com.torderel.torderel;

import android.content.DialogInterface;

class QrVisitingCardCancelListener implements DialogInterface.OnCancelListener {

    final QrVisitingCardActivity activity;

    QrVisitingCardCancelListener(QrVisitingCardActivity act) {
        this.activity = act;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.finish();
    }

}
