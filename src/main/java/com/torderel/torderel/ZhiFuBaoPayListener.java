/*
 * Validates the email and the amount, then requests the fee from the server, but only when the
 * read box is ticked.
 */
package com.torderel.torderel;

import android.view.View;

import com.torderel.torderel.util.CommonUtils;

class ZhiFuBaoPayListener implements View.OnClickListener {
	final ZhiFuBaoActivity activity;

	ZhiFuBaoPayListener(ZhiFuBaoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		com.umeng.a.a_2.a(activity, "alipay", activity.getString(R.string.umeng_key_fund_alipay));
		String amount = activity.queryClient.id(
				R.id.orderMoney).getText().toString();
		String email = activity.queryClient.id(R.id.userName).getText().toString();
		// A blank email and a malformed email both show the same message.
		if (!CommonUtils.isValidString(email)) {
			activity.showMessage(R.string.zhifubao_input_need_mail);
		} else if (!CommonUtils.isValidEmail(email)) {
			activity.showMessage(R.string.zhifubao_input_need_mail);
		} else if (!CommonUtils.isDecimal(amount)) {
			String formatMsg = String.format(
					activity.getString(R.string.input_amount_decimal), activity
							.getString(R.string.zhifubao_amount_label));
			activity.showToast(formatMsg);
			return;
		} else if (activity.validateField(amount, R.string.aliPayAmountFee)) {
			// The limits apply to the yuanToFen result: anything over 100000 or under 100 is
			// rejected, so only values from 100 to 100000 inclusive go on.
			int amountInt = Integer.parseInt(CommonUtils.yuanToFen(amount));
			if (amountInt > 100000) {
				activity.showMessage(R.string.error_tip_amount_max_100000);
			} else if (amountInt < 100) {
				activity.showMessage(R.string.retrieve_password_failed_amount_under_1);
			} else {
				if (activity.readCheckBox.isChecked()) {
					// The progress dialog is kept on the activity, and ZhiFuBaoHandler calls
					// dismissProgress for each reply it handles.
					activity.progressDialog = activity.showProgress(activity
							.getString(R.string.processing));
					activity.progressDialog.show();
					ZhiFuBaoActivity.requestFee(activity, CommonUtils.yuanToFen(amount));
				} else {
					activity.showMessage(R.string.aliPayAgreeTerm);
				}
			}
		}
	}
}
