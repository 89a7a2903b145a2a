package com.torderel.torderel;

import android.view.View;

import com.torderel.torderel.ui.MessageDialog;

/**
 * Confirms deleting a record: the QR tab deletes the QR order, the other tabs the transaction
 * record, on the server; the handler then deletes it locally.
 */
class TransactionConfirmClickListener implements View.OnClickListener {

	final TransactionRecordsActiviy activity;
	final MessageDialog dialog;
	final String orderNo;

	TransactionConfirmClickListener(TransactionRecordsActiviy activity, MessageDialog dialog, String orderNo) {
		this.activity = activity;
		this.dialog = dialog;
		this.orderNo = orderNo;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		activity.progressDialog = activity.showProgress(activity.getString(R.string.lb_progress_prompt));
		activity.progressDialog.show();
		if (activity.currentTab == activity.TAB_QR) {
			ApiClient.deleteQrOrder(activity, activity.messageHandler, activity.merchant.getSesskey(), orderNo);
		} else {
			ApiClient.deleteTransDetail(activity, activity.messageHandler, activity.merchant.getSesskey(), orderNo);
		}
	}
}
