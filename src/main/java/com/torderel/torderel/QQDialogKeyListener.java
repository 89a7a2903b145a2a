/*
 * On the back key, dismisses the agreement dialog and finishes QQActivity.
 */
package com.torderel.torderel;

import android.content.DialogInterface;
import android.view.KeyEvent;

class QQDialogKeyListener implements DialogInterface.OnKeyListener {

    final QQActivity activity;

    QQDialogKeyListener(QQActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK){
            activity.agreementDialog.dismiss();
            activity.finish();
        }
        // Returning false even for back lets the key event go on to the dialog's own handling.
        return false;
    }

}
