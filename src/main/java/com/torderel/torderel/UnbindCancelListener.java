package com.torderel.torderel;

import android.view.View;

class UnbindCancelListener implements View.OnClickListener {
    final BindCardActivity activity;
    final LoadingDialog2 dialog;

    UnbindCancelListener(BindCardActivity activity, LoadingDialog2 dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
