/*
 * Click handler that starts BindBoxActivity from the AccountManageActivity it holds, using an
 * explicit intent with no extras or flags.
 */
package com.torderel.torderel;

import android.content.Intent;
import android.view.View;

class OpenBindBoxListener implements View.OnClickListener {
    final AccountManageActivity activity;

    OpenBindBoxListener(AccountManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.activity, BindBoxActivity.class);
        this.activity.startActivity(intent);
    }
}
