/*
 * Routes taps on rows of the login screen's account popup back into LoginActivity, so the
 * adapter's row order must match the index order that showAccountAt expects.
 */
package com.torderel.torderel;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

class AccountItemClickListener implements OnItemClickListener {
	
	final LoginActivity activity;
	
	AccountItemClickListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
		// Hides the popup, then passes the tapped position to showAccountAt.
		activity.accountPopup.dismiss();
		activity.showAccountAt(position);
	}
}
