/*
 * Bound to one row's remove icon, this listener passes that row's position to
 * LoginActivity.showDeleteDialog through the adapter's activity reference.
 */
package com.torderel.torderel;

import android.view.View;

class LoginItemClickListener implements View.OnClickListener {

	final AccountListAdapter adapter;
	final int position;

	LoginItemClickListener(AccountListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		adapter.activity.showDeleteDialog(position);
	}
}
