/*
 * Moves from the payment result to card binding. It finishes all activities through BaseActivity,
 * closes the dialog, opens BindCardActivity and finally finishes the result activity itself.
 */
package com.torderel.torderel;

import android.content.Intent;
import android.view.View;

import com.torderel.torderel.ui.MessageDialog;

class PaymentResultsBindCardListener implements View.OnClickListener {
    final PaymentResultsActivity activity;
    final MessageDialog dialog;

    PaymentResultsBindCardListener(PaymentResultsActivity activity,
                                   MessageDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        BaseActivity.finishAllActivities();
        dialog.dismiss();
        activity.startActivity(new Intent(activity, BindCardActivity.class));
        activity.finish();
    }
}
