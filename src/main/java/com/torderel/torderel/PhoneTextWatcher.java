package com.torderel.torderel;

import android.text.Editable;
import android.text.TextWatcher;

import com.torderel.torderel.util.CommonUtils;

/** Shows a valid number typed on the recharge screen with dashes; an edit after that strips them. */
class PhoneTextWatcher implements TextWatcher {
	final PhoneRechargeActivity activity;
	boolean formatted;

	PhoneTextWatcher(PhoneRechargeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		String text = s.toString();
		if (!formatted && CommonUtils.isValidPhone(text)) {
			formatted = true;
			activity.phoneEdit.setText(CommonUtils.formatPhoneNumber(text));
			activity.phoneEdit.setSelection(activity.phoneEdit.getText().length());
		} else if (formatted && !CommonUtils.isValidPhone(CommonUtils.removeDashes(text))) {
			formatted = false;
			activity.phoneEdit.setText(CommonUtils.removeDashes(text));
			activity.phoneEdit.setSelection(activity.phoneEdit.getText().length());
		}
	}
}
