/*
 * Removes the tagged entry from the shared AppState.gasStations list, closes the trolley screen
 * once the list is empty, and refreshes the list in every case.
 */
package com.torderel.torderel;

import android.view.View;

/**
 * 删除购物车
 */
class TrolleyDeleteListener implements android.view.View.OnClickListener {

    final GoodsPurchaseTrolley activity;

    TrolleyDeleteListener(GoodsPurchaseTrolley activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int index = (Integer) v.getTag();
        AppState.gasStations.remove(index);
        if (AppState.gasStations == null || AppState.gasStations.size() <= 0) {
            activity.finish();
        }
        activity.refreshList();
    }
}
