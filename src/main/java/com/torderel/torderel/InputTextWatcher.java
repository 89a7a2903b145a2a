package com.torderel.torderel;

import android.text.Editable;
import android.text.TextWatcher;

import com.torderel.torderel.util.CommonUtils;

/** Shows the card numbers typed on the repayment screen in groups of four. */
class InputTextWatcher implements TextWatcher {
	final CreditRepaymentActivity activity;

	InputTextWatcher(CreditRepaymentActivity activity) {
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
		String grouped = CommonUtils.formatGroupedBy4(s.toString());
		if (grouped != null && !grouped.equals(s.toString())) {
			s.replace(0, s.length(), grouped);
		}
	}
}
