/*
 * Closes the transaction order detail screen when the view it is attached to is clicked.
 */
package com.torderel.torderel;

import android.view.View;

class QrTransOrderBackListener implements View.OnClickListener {
    final QrTransOrderInfoActivity activity;

    QrTransOrderBackListener(QrTransOrderInfoActivity qrTransOrderInfoActivity) {
        this.activity = qrTransOrderInfoActivity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
