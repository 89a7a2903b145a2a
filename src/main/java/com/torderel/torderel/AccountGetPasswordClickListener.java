/*
 * Checks the phone number typed on the password-recovery screen. If it is valid, it shows a
 * sending progress dialog and asks the server for an SMS verification code, and the reply arrives
 * on the activity's handler.
 */
package com.torderel.torderel;

import android.text.TextUtils;
import android.view.View;

import com.torderel.torderel.util.CommonUtils;
import com.torderel.torderel.util.DialogHelper;

class AccountGetPasswordClickListener implements View.OnClickListener {
	
	final AccountGetPasswordActivity activity;

	AccountGetPasswordClickListener(AccountGetPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Dashes are removed before any check, so a typed 138-0000-0000 is validated and sent as
		// 13800000000.
		String phoneStr = CommonUtils.removeDashes(activity.phoneEdit.getText()
				.toString());
		
		if(TextUtils.isEmpty(phoneStr) || !CommonUtils.isValidPhone(phoneStr)){
			DialogHelper.showToast(activity, R.string.comm_wrong_tel);
			return;
		}
		
		activity.progressDialog = activity.showProgress(activity.getString(R.string.comm_sending));
	
		ApiClient.getSmsVerifyCode(activity,activity.handler, "", phoneStr,
				"findbackpwd");
	}
}
