package com.torderel.torderel;

import android.content.Intent;
import android.view.View;

/**
 * 打开购物车
 */
class TrolleyOpenClickListener implements android.view.View.OnClickListener {

    final GoodsPurchaseActivity activity;

    TrolleyOpenClickListener(GoodsPurchaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The trolley opens only when the shared AppState.gasStations list exists and holds at
        // least one item.
        if (AppState.gasStations != null && AppState.gasStations.size() > 0) {
            Intent intent = new Intent(activity, GoodsPurchaseTrolley.class);
            activity.startActivity(intent);
        }
    }
}
