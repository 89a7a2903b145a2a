package com.torderel.torderel;

import com.torderel.torderel.ui.ActionCallback;

/**
 * Pull-to-refresh of a records tab: reloads the first page from the server without a progress
 * dialog.
 */
class TransactionLoadMoreListener implements ActionCallback {

	final TransactionRecordsActiviy activity;

	TransactionLoadMoreListener(TransactionRecordsActiviy activity) {
		this.activity = activity;
	}

	@Override
	public void onConfirm() {
		activity.loadMode = 1;
		activity.pageLoading = true;
		activity.fetchPage(0, 10);
	}
}
