package com.torderel.torderel;

import android.view.View;

class DismissDialogListener2 implements
        android.view.View.OnClickListener {

    final TransferMainBanksConfirmActivity activity;
    
    DismissDialogListener2(TransferMainBanksConfirmActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        // Closes only the verification code dialog; the confirm screen stays open.
        activity.dialog.dismiss();
    }

}
