package com.torderel.torderel;

import android.view.View;

class QrHistoryEmptyVisibilityListener implements View.OnClickListener {
    final QrHistoryActivity activity;

    QrHistoryEmptyVisibilityListener(QrHistoryActivity qrHistoryActivity) {
        this.activity = qrHistoryActivity;
    }

    @Override
    public void onClick(View v) {
        // Switches to the empty state by showing the hint and action and hiding the rest. listView
        // itself is not touched here.
        activity.addButton.setVisibility(View.GONE);
        activity.refreshLayout.setVisibility(View.GONE);
        activity.emptyHintView.setVisibility(View.VISIBLE);
        activity.emptyActionView.setVisibility(View.VISIBLE);
        activity.secondListView.setVisibility(View.GONE);
    }
}
