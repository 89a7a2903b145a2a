/*
 * Click handler that closes its MessageDialog; showExtraButtonDismiss attaches it to the extra
 * button.
 */
package com.torderel.torderel.ui;

import android.view.View;

class NeutralDismissListener implements View.OnClickListener {
    final MessageDialog dialog;

    NeutralDismissListener(MessageDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
