/*
 * Validates the identity-verification form and, only when every check passes, hands the entered
 * data to the confirm screen. Checks run in a fixed order: name present, name all Chinese, ID
 * number present, ID number valid, bank phone present, card number present, card number valid.
 * Only the first failing check shows its message. The ID number is upper-cased both before
 * validation and before it is sent, so input that differs only in letter case is treated the same.
 */
package com.torderel.torderel;

import android.content.Intent;
import android.view.View;

import com.torderel.torderel.util.CommonUtils;

class AccountIdentityVerifyClickListener implements View.OnClickListener {
	final AccountIdentityVerifyActivity activity;

	AccountIdentityVerifyClickListener(AccountIdentityVerifyActivity activity) {
		this.activity = activity;
	}

	@SuppressWarnings("static-access")
	@Override
	public void onClick(View v) {
		ClearTextEditView realNameValue = (ClearTextEditView) activity.findViewById(R.id.account_info_realname_value);
		ClearTextEditView identityValue = (ClearTextEditView) activity.findViewById(R.id.account_info_identity_value);
		ClearTextEditView bankNumberValue = (ClearTextEditView) activity
				.findViewById(R.id.account_bank_identity_value);
		String realName = realNameValue.getText().toString();
		String identityCode = identityValue.getText().toString();
		// The card number goes through removeDashes before both card checks, and that same form is
		// what goes into the array.
		String bankNumber = CommonUtils.removeDashes(bankNumberValue.getText().toString());
		// The bank phone comes from a field held on the activity rather than one looked up by id
		// here.
		String bankCellphone = activity.bankCellphoneInput.getText().toString();
		if (CommonUtils.isValidString(realName) == false) {
			activity.showMessage(R.string.error_tip_username);
		} else if (!CommonUtils.isAllChinese(realName)) {
			activity.showMessage(R.string.error_tip_name_no_english);
		} else if (CommonUtils.isValidString(identityCode) == false) {
			activity.showMessage(R.string.error_tip_identitycode);
		} else if (!CommonUtils.isValidIdCard(identityCode.toUpperCase())) {
			activity.showMessage(R.string.error_tip_wrong_identitycode);
		} else if (CommonUtils.isValidString(bankCellphone) == false) {
			activity.showMessage(R.string.account_bank_cellphone_blank);
		} else if (CommonUtils.isValidString(bankNumber) == false) {
			activity.showMessage(R.string.account_bank_identity_blank);
		} else if (CommonUtils.isBankCardNo(bankNumber) == false) {
			activity.showMessage(R.string.account_bank_identity_wrong);
		} else {
			// This is a positional array. the bank id sits at index 0 and 4, index 1 is empty, and
			// the last element is "1". Its order matters to whoever reads the extra.
			String[] userDataArray = { "" + activity.bankId, "", realName, identityCode.toUpperCase(), "" + activity.bankId, bankCellphone, bankNumber,"1"};
			Intent intent = new Intent(activity, AccountIdentityVerifyConfirmActivity.class);
			intent.putExtra("param", userDataArray);
			activity.startActivity(intent);
		}
	}
}
