/*
 * Shows the history list state: the action button, the pull-to-refresh container and the list
 * become visible, while the remote list and notices are hidden. If the list has no rows, it falls
 * back to showing the notices and hides the list and its container again.
 */
package com.torderel.torderel;

import android.view.View;

class QrHistoryListVisibilityListener implements View.OnClickListener {
    final QrHistoryActivity activity;

    QrHistoryListVisibilityListener(QrHistoryActivity qrHistoryActivity) {
        this.activity = qrHistoryActivity;
    }

    @Override
    public void onClick(View v) {
        activity.actionButton.setVisibility(View.VISIBLE);
        activity.remoteListView.setVisibility(View.GONE);
        activity.noItemsRemind.setVisibility(View.GONE);
        activity.noOrdersTurningToPos.setVisibility(View.GONE);
        activity.mPullToRefreshView.setVisibility(View.VISIBLE);
        activity.listView.setVisibility(View.VISIBLE);

        if (activity.remoteListView != null && activity.listView.getCount() > 0)
            return;

        activity.noItemsRemind.setVisibility(View.VISIBLE);
        activity.noOrdersTurningToPos.setVisibility(View.VISIBLE);
        activity.mPullToRefreshView.setVisibility(View.GONE);
        activity.listView.setVisibility(View.GONE);
    }
}
