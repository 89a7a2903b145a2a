/*
 * Click handler that starts AccountChangePwdActivity from the AccountManageActivity it holds,
 * using an explicit intent with no extras or flags.
 */
package com.torderel.torderel;

import android.content.Intent;
import android.view.View;

class OpenChangePwdListener implements View.OnClickListener {
    final AccountManageActivity activity;

    OpenChangePwdListener(AccountManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.activity, AccountChangePwdActivity.class);
        this.activity.startActivity(intent);
    }
}
