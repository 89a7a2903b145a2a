/*
 * Formats LoginActivity's account text as a phone number while it is a valid phone, and strips the
 * formatting once it stops being one.
 */
package com.torderel.torderel;

import android.text.Editable;
import android.text.TextWatcher;

import com.torderel.torderel.util.CommonUtils;

class PhoneNumberTextWatcher implements TextWatcher {

	final LoginActivity activity;

	PhoneNumberTextWatcher(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (CommonUtils.isValidString(s.toString())
				&& CommonUtils.isValidPhone(s.toString())) {
			activity.accountEdit.setText(CommonUtils.formatPhoneNumber(s
					.toString()));
			activity.accountEdit.setSelection(activity.accountEdit.getText()
					.toString().length());
			// loginInProgress marks the text as formatted. The else branch strips dashes only
			// once, on the first edit after the text leaves the valid-phone state, and then clears
			// the flag.
			activity.loginInProgress = true;
		} else if (activity.loginInProgress) {
			activity.loginInProgress = false;
			activity.accountEdit.setText(CommonUtils.removeDashes(s.toString()));
			activity.accountEdit.setSelection(activity.accountEdit.getText()
					.toString().length());
		}
	}
}
