/*
 * Switches the history screen to its empty state, hiding the action button, the pull-to-refresh
 * container and the remote list and showing both no-orders notices.
 */
package com.torderel.torderel;

import android.view.View;

class QrHistoryEmptyVisibilityListener implements View.OnClickListener {
    final QrHistoryActivity activity;

    QrHistoryEmptyVisibilityListener(QrHistoryActivity qrHistoryActivity) {
        this.activity = qrHistoryActivity;
    }

    @Override
    public void onClick(View v) {
        activity.actionButton.setVisibility(View.GONE);
        activity.mPullToRefreshView.setVisibility(View.GONE);
        activity.noItemsRemind.setVisibility(View.VISIBLE);
        activity.noOrdersTurningToPos.setVisibility(View.VISIBLE);
        activity.remoteListView.setVisibility(View.GONE);
    }
}
