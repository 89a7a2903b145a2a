/*
 * Cancel button of the agreement dialog on the transfer index screen. It dismisses the dialog and
 * finishes TransferMainBanksIndexActivity, so declining leaves the screen.
 */
package com.torderel.torderel;

import android.view.View;

class IndexDialogCancelListener implements android.view.View.OnClickListener {

    final TransferMainBanksIndexActivity activity;
    
    IndexDialogCancelListener(TransferMainBanksIndexActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        activity.agreementDialog.dismiss();
        activity.finish();
    }

}
