/*
 * View click listener that forwards every click to clearActivities on the stored order-success
 * activity.
 */
package com.dorrimex.pay;

import android.view.View;

final class OrderSuccessClearClickListener implements View.OnClickListener {
    private OrderSuccessActivity activity;

    OrderSuccessClearClickListener(OrderSuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.clearActivities();
    }
}
