/*
 * Click handler that starts AccountIdentityVerifyActivity from the account screen. The explicit
 * intent carries one extra, hideOtherBank, which this listener always sets to false.
 */
package com.torderel.torderel;

import android.content.Intent;
import android.view.View;

class OpenIdentityVerifyListener implements View.OnClickListener {
    final AccountManageActivity activity;

    OpenIdentityVerifyListener(AccountManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.activity,
                AccountIdentityVerifyActivity.class);
        intent.putExtra("hideOtherBank", false);
        this.activity.startActivity(intent);
    }
}
