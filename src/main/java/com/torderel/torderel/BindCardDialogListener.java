package com.torderel.torderel;

import android.content.Intent;
import android.view.View;

import com.torderel.torderel.ui.MessageDialog;

class BindCardDialogListener implements View.OnClickListener {
    final ConfirmRepaymentActivity activity;
    final MessageDialog dialog;

    BindCardDialogListener(ConfirmRepaymentActivity activity, MessageDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        activity.closePayScreens();
        dialog.dismiss();
        Intent intent = new Intent(activity, BindCardActivity.class);
        activity.startActivity(intent);
    }
}
