/*
 * Makes the back key on the index screen's agreement dialog act like cancel: the dialog is
 * dismissed and TransferMainBanksIndexActivity finished.
 */
package com.torderel.torderel;

import android.content.DialogInterface;
import android.view.KeyEvent;

class IndexDialogKeyListener implements DialogInterface.OnKeyListener {

    final TransferMainBanksIndexActivity activity;
    
    IndexDialogKeyListener(TransferMainBanksIndexActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent arg2) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            activity.agreementDialog.dismiss();
            activity.finish();
        }
        // false is returned for every key, so the event is never consumed here.
        return false;
    }

}
