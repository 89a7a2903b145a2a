/*
 * Handles taps on QR history rows. A tap on the footer row sets loadMode to 2 and fetches 20 more
 * from the current list count, and a tap on any other row opens that order.
 */
package com.torderel.torderel;

import android.view.View;
import android.widget.AdapterView;

class QrHistoryItemClickListener implements
        AdapterView.OnItemClickListener {
    final QrHistoryActivity activity;

    QrHistoryItemClickListener(QrHistoryActivity qrHistoryActivity) {
        this.activity = qrHistoryActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // the last row is the "load more" footer
        if (position == (activity.listView.getCount() - 1)) {
            activity.loadMode = 2;
            activity.fetchOrders(activity.listView.getCount(), 20);
        } else {
            activity.openItem(position);
        }
    }
}
