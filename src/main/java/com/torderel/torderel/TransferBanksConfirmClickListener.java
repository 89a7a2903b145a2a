/*
 * Confirm button of the transfer confirmation screen. After the login check, tabIndex 1001052 asks
 * for a verification code. Any other value starts a card swipe once checkDeviceReady passes.
 */
package com.torderel.torderel;

import android.view.View;

class TransferBanksConfirmClickListener implements View.OnClickListener {

    final TransferMainBanksConfirmActivity activity;
    
    TransferBanksConfirmClickListener(TransferMainBanksConfirmActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        // ensure user is logged in
        if (!activity.ensureLoggedIn()) {
            return;
        }

        if (AppState.tabIndex == 1001052) {
            activity.showCodeDialog();
        } else {
            if (activity.checkDeviceReady()) {
                activity.startSwipe();
            }
        }
    }

}
