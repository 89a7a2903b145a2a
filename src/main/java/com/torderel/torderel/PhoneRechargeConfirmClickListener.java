package com.torderel.torderel;

import android.view.View;

class PhoneRechargeConfirmClickListener implements View.OnClickListener {

    final PhoneRechargeConfirmActivity activity;

    PhoneRechargeConfirmClickListener(PhoneRechargeConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Login is checked first; the device is not checked when login fails. Submits only
        // when both pass.
        if (!activity.ensureLoggedIn() || !activity.checkDeviceReady()) {
            return;
        }
        activity.startSwipeCard();
    }

}
