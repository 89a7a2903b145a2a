/*
 * On click, dismisses the dialog and replaces the visiting card screen with another screen. A
 * target of 0 opens AccountIdentityVerifyActivity, and any other value opens BindCardActivity. Any
 * exception in these steps is caught and ignored, so the screen simply stays as it is.
 */
package com.torderel.torderel;

import android.content.Intent;
import android.view.View;

import com.torderel.torderel.ui.MessageDialog;

class QrVisitingCardVerifyClickListener implements View.OnClickListener {

    final QrVisitingCardActivity activity;
    final MessageDialog dialog;
    final int target;

    QrVisitingCardVerifyClickListener(
            QrVisitingCardActivity act,
            MessageDialog dlg,
            int t
    ) {
        this.activity = act;
        this.dialog = dlg;
        this.target = t;
    }

    @Override
    public void onClick(View v) {
        try {
            dialog.dismiss();
            Intent intent = target == 0 ? new Intent(activity, AccountIdentityVerifyActivity.class) : new Intent(activity, BindCardActivity.class);
            activity.startActivity(intent);
            activity.finish();
        } catch (Exception ignored) {
        }
    }

}
