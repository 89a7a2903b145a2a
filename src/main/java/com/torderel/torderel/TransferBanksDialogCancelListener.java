/*
 * Cancel button of the confirmation dialog. It only dismisses the dialog, leaving
 * TransferMainBanksConfirmActivity open so the user can confirm again.
 */
package com.torderel.torderel;

import android.view.View;

class TransferBanksDialogCancelListener implements
        android.view.View.OnClickListener {

    final TransferMainBanksConfirmActivity activity;
    
    TransferBanksDialogCancelListener(TransferMainBanksConfirmActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        activity.dialog.dismiss();
    }

}
