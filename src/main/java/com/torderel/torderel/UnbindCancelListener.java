package com.torderel.torderel;

import android.view.View;

class UnbindCancelListener implements View.OnClickListener {
    final BindCardActivity activity;
    final CustomAlertDialog dialog;

    UnbindCancelListener(BindCardActivity activity, CustomAlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
