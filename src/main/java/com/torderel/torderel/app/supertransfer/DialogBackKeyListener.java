/*
 * Treats the back key on the agreement dialog as declining it: the dialog is dismissed and the
 * transfer screen is closed.
 */
package com.torderel.torderel.app.supertransfer;

import android.content.DialogInterface;
import android.view.KeyEvent;

//视图上按下后退按钮

class DialogBackKeyListener implements DialogInterface.OnKeyListener {
    final SuperTransferActivity activity;

    DialogBackKeyListener(SuperTransferActivity activity) 
    {
        this.activity = activity;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
    	if (keyCode == KeyEvent.KEYCODE_BACK) {
    		activity.webDialog.dismiss();
    		activity.finish();
    	}
        // Returning false leaves the key event unconsumed, so the dialog's default key handling
        // still runs.
        return false;
    }
}
