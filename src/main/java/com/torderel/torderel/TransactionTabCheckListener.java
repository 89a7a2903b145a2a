package com.torderel.torderel;

import android.view.View;
import android.widget.RadioGroup;

/**
 * Switches the records screen to the checked tab (success, failure or QR orders): shows that
 * tab's list, hides the others and loads it, cache first.
 */
class TransactionTabCheckListener implements RadioGroup.OnCheckedChangeListener {

	final TransactionRecordsActiviy activity;

	TransactionTabCheckListener(TransactionRecordsActiviy activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		if (checkedId == R.id.transaction_failure) {
			activity.currentTab = activity.TAB_FAILURE;
		} else if (checkedId == R.id.transaction_qr_order) {
			activity.currentTab = activity.TAB_QR;
		} else {
			activity.currentTab = activity.TAB_SUCCESS;
		}
		activity.successRefreshView.setVisibility(activity.currentTab == activity.TAB_SUCCESS ? View.VISIBLE : View.GONE);
		activity.failureRefreshView.setVisibility(activity.currentTab == activity.TAB_FAILURE ? View.VISIBLE : View.GONE);
		activity.qrRefreshView.setVisibility(activity.currentTab == activity.TAB_QR ? View.VISIBLE : View.GONE);
		activity.loadMode = 0;
		activity.fetchMore();
	}
}
