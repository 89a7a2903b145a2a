/*
 * On click, asks PaymentResultsActivity to run a PaymentNavigationCallback built on this listener
 * after its confirmation step.
 */
package com.torderel.torderel;

import android.view.View;

class PaymentResultsRetryListener implements View.OnClickListener {
    final PaymentResultsActivity activity;

    PaymentResultsRetryListener(PaymentResultsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.runAfterConfirm(new PaymentNavigationCallback(this));
    }
}
