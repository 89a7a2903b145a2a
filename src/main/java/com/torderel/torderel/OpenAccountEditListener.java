/*
 * Click handler that starts AccountEditActivity from the AccountManageActivity it holds, using an
 * explicit intent with no extras or flags.
 */
package com.torderel.torderel;

import android.content.Intent;
import android.view.View;

class OpenAccountEditListener implements View.OnClickListener {
    final AccountManageActivity activity;

    OpenAccountEditListener(AccountManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.activity, AccountEditActivity.class);
        this.activity.startActivity(intent);
    }
}
