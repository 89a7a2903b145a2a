/*
 * Finishes the transaction order detail screen when the dialog this listener is attached to is
 * cancelled, so cancelling that dialog also leaves the screen.
 */
package com.torderel.torderel;

import android.content.DialogInterface;

class QrTransOrderCancelListener implements DialogInterface.OnCancelListener {

    final QrTransOrderInfoActivity activity;

    QrTransOrderCancelListener(QrTransOrderInfoActivity qrTransOrderInfoActivity) {
        this.activity = qrTransOrderInfoActivity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.finish();
    }
}
