/*
 * On click, asks the results activity to run a PaymentResultNavigator after the user confirms,
 * passing this listener so the navigator can reach the activity.
 */
package com.torderel.torderel;

import android.view.View;

class PaymentResultClickListener implements View.OnClickListener {

    final PaymentResultsActivity activity;

    PaymentResultClickListener(PaymentResultsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.runAfterConfirm(new PaymentResultNavigator(this));
    }

}
