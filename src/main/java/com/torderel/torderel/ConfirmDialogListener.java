/*
 * OK handler for a MessageDialog on the purchase confirm screen: it closes the dialog first, then
 * hands the confirm activity to PluginLauncher.launch.
 */
package com.torderel.torderel;

import android.view.View;

import com.torderel.torderel.ui.MessageDialog;
import com.plugin.PluginLauncher;

class ConfirmDialogListener implements android.view.View.OnClickListener {

    final GoodsPurchaseConfirm confirm;
    final MessageDialog dialog;

    ConfirmDialogListener(GoodsPurchaseConfirm cfm, MessageDialog dlg) {
        confirm = cfm;
        dialog = dlg;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        PluginLauncher.launch(confirm);
    }
}
