/*
 * Runs when the delete dialog is confirmed. It closes the dialog, shows a cancelable deleting
 * progress and records the pending row and operation. It then asks the server to delete that row's
 * card history, and the reply goes to messageHandler.
 */
package com.torderel.torderel;

import android.view.View;

import com.torderel.torderel.ui.MessageDialog;
import com.torderel.torderel.util.CommonUtils;

class TransferFavouriteSelectClickListener implements View.OnClickListener {
	
	final TransferFavouriteActivity activity;
	final MessageDialog dialog;
	final int position;

	TransferFavouriteSelectClickListener(TransferFavouriteActivity activiy, MessageDialog dialog, int position) {
		this.activity = activiy;
		this.dialog = dialog;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		activity.progressDialog = activity.showProgress(activity.getString(R.string.comm_deleting));
		activity.progressDialog.setCancelable(true);
		// The position and operation type are stored before the request, so they are already set
		// when its reply arrives.
		activity.selectedPosition = position;
		activity.operationType = "1";
		String cardNum = CommonUtils.removeDashes((String)activity.adapter.getItem(position));
		ApiClient.deleteCardHistory(activity, activity.messageHandler, activity.merchant.getSesskey(),
				"1", activity.operationType, cardNum);
		
	};

}
