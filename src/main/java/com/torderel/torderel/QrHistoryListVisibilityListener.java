package com.torderel.torderel;

import android.view.View;

class QrHistoryListVisibilityListener implements View.OnClickListener {
    final QrHistoryActivity activity;

    QrHistoryListVisibilityListener(QrHistoryActivity qrHistoryActivity) {
        this.activity = qrHistoryActivity;
    }

    @Override
    public void onClick(View v) {
        // Shows the list state first. The block below switches to the empty state when the list
        // has no rows.
        activity.addButton.setVisibility(View.VISIBLE);
        activity.secondListView.setVisibility(View.GONE);
        activity.emptyHintView.setVisibility(View.GONE);
        activity.emptyActionView.setVisibility(View.GONE);
        activity.refreshLayout.setVisibility(View.VISIBLE);

        // With at least one row the list state stays. Otherwise the hint and action replace both
        // lists.
        if (activity.secondListView != null && activity.listView.getCount() > 0)
            return;

        activity.emptyHintView.setVisibility(View.VISIBLE);
        activity.emptyActionView.setVisibility(View.VISIBLE);
        activity.refreshLayout.setVisibility(View.GONE);
        activity.listView.setVisibility(View.GONE);
    }
}
