package com.torderel.torderel;

import android.view.View;

import com.torderel.torderel.ui.MessageDialog;

class DialogCloseListener implements View.OnClickListener {
    final ConfirmRepaymentActivity activity;
    final MessageDialog dialog;

    DialogCloseListener(ConfirmRepaymentActivity activity, MessageDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.closePayScreens();
    }
}
