/*
 * Confirms deletion of a QR order. It closes the confirm dialog, shows a cancelable progress
 * dialog stored on the activity, then asks ApiClient to delete the order identified by value with
 * the merchant session key, with the reply going to orderHandler.
 */
package com.torderel.torderel;

import android.view.View;

import com.torderel.torderel.ui.MessageDialog;

class QrHistoryConfirmDialogListener implements View.OnClickListener {
    final MessageDialog dialog;
    final QrHistoryActivity activity;
    final String value;

    QrHistoryConfirmDialogListener(QrHistoryActivity activity,
            MessageDialog dialog, String value) {
        this.activity = activity;
        this.dialog = dialog;
        this.value = value;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.progressDialog = activity
                .showProgress(activity.getString(R.string.lb_progress_prompt));
        activity.progressDialog.setCancelable(true);
        activity.progressDialog.show();
        ApiClient.deleteQrOrder(activity, activity.orderHandler,
                activity.merchant.getSesskey(), value);
    }
}
