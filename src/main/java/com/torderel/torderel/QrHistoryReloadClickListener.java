/*
 * Reloads QR history from the start on click, setting loadMode to 1 and fetching 20 orders from
 * offset 0.
 */
package com.torderel.torderel;

import android.view.View;

class QrHistoryReloadClickListener implements View.OnClickListener {
    final QrHistoryActivity activity;

    QrHistoryReloadClickListener(QrHistoryActivity qrHistoryActivity) {
        this.activity = qrHistoryActivity;
    }

    @Override
    public void onClick(View v) {
        activity.loadMode = 1;
        activity.fetchOrders(0, 20);
    }
}
