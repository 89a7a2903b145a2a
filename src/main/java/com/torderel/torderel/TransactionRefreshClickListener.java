package com.torderel.torderel;

import android.view.View;

/**
 * The title bar's refresh button: reloads the first page of the current tab from the server.
 */
class TransactionRefreshClickListener implements View.OnClickListener {

	final TransactionRecordsActiviy activity;

	TransactionRefreshClickListener(TransactionRecordsActiviy activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.loadMode = 1;
		activity.fetchPage(0, 10);
	}
}
