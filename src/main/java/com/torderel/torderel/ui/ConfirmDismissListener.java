/*
 * Click handler that closes its MessageDialog; setButtons uses it for the positive button when no
 * accept listener is given.
 */
package com.torderel.torderel.ui;

import android.view.View;

class ConfirmDismissListener implements View.OnClickListener {
    final MessageDialog dialog;

    ConfirmDismissListener(MessageDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
