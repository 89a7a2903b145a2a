/*
 * Click handler for a MessageDialog button on the identity-verify confirm screen. It dismisses the
 * dialog before finishing the activity, so the dialog is not left attached to a window that is
 * closing.
 */
package com.torderel.torderel;

import android.view.View;

import com.torderel.torderel.ui.MessageDialog;

class DialogDismissFinishListener implements View.OnClickListener {
    final AccountIdentityVerifyConfirmActivity activity;
    final MessageDialog dialog;

    DialogDismissFinishListener(AccountIdentityVerifyConfirmActivity activity,
            MessageDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
        this.activity.finish();
    }
}
