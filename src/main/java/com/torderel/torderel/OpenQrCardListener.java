/*
 * Click handler that starts QrVisitingCardActivity from the AccountManageActivity it holds, using
 * an explicit intent with no extras or flags.
 */
package com.torderel.torderel;

import android.content.Intent;
import android.view.View;

class OpenQrCardListener implements View.OnClickListener {
    final AccountManageActivity activity;

    OpenQrCardListener(AccountManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.activity, QrVisitingCardActivity.class);
        this.activity.startActivity(intent);
    }
}
