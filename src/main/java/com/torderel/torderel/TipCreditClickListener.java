package com.torderel.torderel;

import android.content.Intent;
import android.view.View;

class TipCreditClickListener implements View.OnClickListener {
    final ConfirmRepaymentActivity activity;

    TipCreditClickListener(ConfirmRepaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, TipCreditActivity.class);
        activity.startActivity(intent);
    }
}
