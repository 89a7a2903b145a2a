/*
 * Click handler that starts BindCardActivity from the AccountManageActivity it holds, using an
 * explicit intent with no extras or flags.
 */
package com.torderel.torderel;

import android.content.Intent;
import android.view.View;

class OpenBindCardListener implements View.OnClickListener {
    final AccountManageActivity activity;

    OpenBindCardListener(AccountManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.activity, BindCardActivity.class);
        this.activity.startActivity(intent);
    }
}
