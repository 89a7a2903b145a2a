/*
 * Click listener that calls clearActivities on the order-success activity passed in, which it
 * holds for its own lifetime.
 */
package com.dorrimex.pay;

import android.view.View;

final class OrderSuccessClearAltClickListener implements View.OnClickListener {
    private OrderSuccessActivity activity;

    OrderSuccessClearAltClickListener(OrderSuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.clearActivities();
    }
}
