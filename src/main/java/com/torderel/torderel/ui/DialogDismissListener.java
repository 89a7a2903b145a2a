/*
 * Click handler that closes its MessageDialog; setButtonListeners uses it when the accept listener
 * is null.
 */
package com.torderel.torderel.ui;

import android.view.View;

class DialogDismissListener implements View.OnClickListener {
    final MessageDialog dialog;

    DialogDismissListener(MessageDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
