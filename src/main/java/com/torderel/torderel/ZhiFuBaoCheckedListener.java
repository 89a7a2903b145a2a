package com.torderel.torderel;

import android.widget.CompoundButton;

class ZhiFuBaoCheckedListener implements CompoundButton.OnCheckedChangeListener {
	final ZhiFuBaoActivity activity;

	ZhiFuBaoCheckedListener(ZhiFuBaoActivity activity) {
		this.activity = activity;
	}

	/**
	 * Every change of the box, whether to checked or unchecked, calls saveReadFlag.
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		activity.saveReadFlag();
	}
}
