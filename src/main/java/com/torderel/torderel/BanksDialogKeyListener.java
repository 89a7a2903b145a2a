/*
 * Makes the back key on the agreement dialog act like its cancel button: the dialog is dismissed
 * and TransferMainBanksActivity is finished.
 */
package com.torderel.torderel;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BanksDialogKeyListener implements DialogInterface.OnKeyListener {

    final TransferMainBanksActivity activity;
    
    BanksDialogKeyListener(TransferMainBanksActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent arg2) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            activity.agreementDialog.dismiss();
            activity.finish();
        }
        // Returning false leaves the key event unconsumed, for every key including back.
        return false;
    }

}
