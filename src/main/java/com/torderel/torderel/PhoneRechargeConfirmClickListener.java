package com.torderel.torderel;

import android.view.View;

class PhoneRechargeConfirmClickListener implements View.OnClickListener {

    final PhoneRechargeConfirmActivity activity;

    PhoneRechargeConfirmClickListener(PhoneRechargeConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The phone is checked first; the amount is not checked when the phone fails. Submits only
        // when both pass.
        if (!activity.isPhoneValid() || !activity.isAmountValid()) {
            return;
        }
        activity.submitRecharge();
    }

}
