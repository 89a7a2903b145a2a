/*
 * Handles the recharge click on QQConfirmActivity, submitting only after the login check and then
 * the device check both pass and stopping at the first one that fails.
 */
package com.torderel.torderel;

import android.view.View;

class QQConfirmPayClickListener implements android.view.View.OnClickListener {
    final QQConfirmActivity activity;

    QQConfirmPayClickListener(QQConfirmActivity qqConfirmActivity) {
        this.activity = qqConfirmActivity;
    }

    @Override
    public void onClick(View view) {
        if(!activity.ensureLoggedIn())
            return;
        if(!activity.checkDeviceReady())
        {
            return;
        } else
        {
            activity.submitRecharge();
            return;
        }
    }
}
