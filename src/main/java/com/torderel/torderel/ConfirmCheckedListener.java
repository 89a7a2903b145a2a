/*
 * Shows the activity's agreementLayout while the button is checked, and sets it to GONE when
 * unchecked so it takes no layout space.
 */
package com.torderel.torderel;

import android.view.View;
import android.widget.CompoundButton;

class ConfirmCheckedListener implements CompoundButton.OnCheckedChangeListener {
	final YiFundConfirmActivity activity;

	ConfirmCheckedListener(YiFundConfirmActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			activity.agreementLayout.setVisibility(View.VISIBLE);
		} else {
			activity.agreementLayout.setVisibility(View.GONE);
		}
	}

}
