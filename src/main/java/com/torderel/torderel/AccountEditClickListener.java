/*
 * Click listener that only forwards a tap to the owning AccountEditActivity, which then shows its
 * photo source dialog.
 */
package com.torderel.torderel;

import android.view.View;

class AccountEditClickListener implements android.view.View.OnClickListener {

    final AccountEditActivity activity;

    AccountEditClickListener(AccountEditActivity activity) {
        this.activity = activity;
    }

    /**
     * The click is handed entirely to showPhotoSourceDialog.
     */
    @Override
    public void onClick(View v) {
        activity.showPhotoSourceDialog();
    }
}
