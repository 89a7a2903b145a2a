/*
 * Cancel button of the agreement dialog. It dismisses the dialog and then finishes
 * TransferMainBanksActivity, so declining leaves the transfer screen.
 */
package com.torderel.torderel;

import android.view.View;

class BanksDialogCancelListener implements
        android.view.View.OnClickListener {

    final TransferMainBanksActivity activity;
    
    BanksDialogCancelListener(TransferMainBanksActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        activity.agreementDialog.dismiss();
        activity.finish();
    }

}
