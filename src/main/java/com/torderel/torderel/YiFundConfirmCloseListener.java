/*
 * Click handler that finishes the confirm activity, leaving the screen without submitting
 * anything.
 */
package com.torderel.torderel;

import android.view.View;

class YiFundConfirmCloseListener implements View.OnClickListener {
	final YiFundConfirmActivity activity;

	YiFundConfirmCloseListener(YiFundConfirmActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
