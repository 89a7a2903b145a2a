/*
 * Pay-button handler for ConfirmOrderActivity: stores the typed phone number on the activity. If
 * StringUtils.checkMobile accepts it, a new AddTicketOrderTask starts; otherwise a toast asks for
 * a valid number.
 */
package com.dorrimex.pay;

import android.view.View;

import com.dorrimex.util.StringUtils;

final class ConfirmOrderClickListener implements View.OnClickListener {

	private ConfirmOrderActivity activity;

	ConfirmOrderClickListener(ConfirmOrderActivity activity1) {
		activity = activity1;
	}

	@Override
	public final void onClick(View v) {
		activity.mobile = activity.phoneEdit.getText().toString();
		if (!StringUtils.checkMobile(activity.mobile)) {
			activity.showToast("请输入正确的手机号码!");
		} else {
			// A fresh task is created on every click because an AsyncTask instance can execute
			// only once.
			activity.ticketTask = new AddTicketOrderTask(activity);
			activity.ticketTask.execute(new Void[] { null });
		}
	}
}
