/*
 * On click, has PaymentResultsActivity run PaymentResultsRouteCallback after confirmation; the
 * callback reaches the activity through this listener's activity field.
 */
package com.torderel.torderel;

import android.view.View;

class PaymentResultsClickListener implements View.OnClickListener {
    final PaymentResultsActivity activity;

    PaymentResultsClickListener(PaymentResultsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.runAfterConfirm(new PaymentResultsRouteCallback(this));
    }
}
