/*
 * When clicked, shows a progress dialog built by the activity and checks login. If the user is
 * logged in, it asks ApiClient to save the QR order with the merchant session key and the order
 * serial, and the reply goes to activity.orderHandler. If not logged in, it dismisses the progress
 * dialog at once. Any exception thrown along the way shows the login-unavailable message.
 */
package com.torderel.torderel;

import android.view.View;

class PayerPayClickListener implements View.OnClickListener {
	
	final QrTransOrderInfoPayerActivity activity;

	PayerPayClickListener(QrTransOrderInfoPayerActivity act) {
		this.activity = act;
	}

	@Override
	public void onClick(View v) {
        try {
            activity.progressDialog = activity.showProgress(
                    activity.getString(R.string.orders_login_start)
            );
            activity.progressDialog.show();
            if(activity.ensureLoggedIn()){
                ApiClient.saveQrOrder(
                        activity,
                        activity.orderHandler,
                        activity.merchant.getSesskey(),
                        activity.orderInfo.getOrderSerial()
                );
            } else {
                activity.progressDialog.dismiss();
            }
        } catch (Exception e){
            activity.showMessage(R.string.orders_login_unavailable);
        }
	}

	
}
