/*
 * Saves the current transaction order on click. A progress dialog is shown first. A logged-in
 * user's request then goes to ApiClient with the session key and order serial, with the reply
 * going to orderHandler, while a failed login check just dismisses the dialog.
 */
package com.torderel.torderel;

import android.view.View;

class QrTransOrderQueryListener implements View.OnClickListener {
    final QrTransOrderInfoActivity activity;

    QrTransOrderQueryListener(QrTransOrderInfoActivity qrTransOrderInfoActivity) {
        this.activity = qrTransOrderInfoActivity;
    }

    @Override
    public void onClick(View v) {
        try {
            activity.progressDialog = activity
                    .showProgress(activity.getString(R.string.orders_login_start));
            activity.progressDialog.show();
            if (activity.ensureLoggedIn()) {
                ApiClient.saveQrOrder(activity,
                        activity.orderHandler, activity.merchant.getSesskey(),
                        activity.orderInfo.getOrderSerial());
            } else {
                activity.progressDialog.dismiss();
            }
        } catch (Exception e) {
            activity.showMessage(R.string.orders_login_unavailable);
        }
    }
}
