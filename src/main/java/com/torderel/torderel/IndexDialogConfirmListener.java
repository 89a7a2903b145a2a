/*
 * Confirm button of the agreement dialog on TransferMainBanksIndexActivity. It dismisses the
 * dialog, then records the agreement through markInfoRead, and the screen stays open.
 */
package com.torderel.torderel;

import android.view.View;

class IndexDialogConfirmListener implements android.view.View.OnClickListener {

    final TransferMainBanksIndexActivity activity;
    
    IndexDialogConfirmListener(TransferMainBanksIndexActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        activity.agreementDialog.dismiss();
        activity.markInfoRead();
    }

}
