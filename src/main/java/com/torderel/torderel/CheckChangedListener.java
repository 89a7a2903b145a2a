package com.torderel.torderel;

import android.widget.CompoundButton;

class CheckChangedListener implements CompoundButton.OnCheckedChangeListener{
	final CreditRepaymentActivity activity;
	CheckChangedListener(CreditRepaymentActivity act){
		this.activity= act;
	}
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Any toggle, in either direction, makes the same saveAgreementState call.
		activity.saveAgreementState();
	}

}
