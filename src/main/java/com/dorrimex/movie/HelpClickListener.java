/*
 * Click handler that starts HelpActivity from the given MovieDetailActivity; the clicked view is
 * ignored.
 */
package com.dorrimex.movie;

import android.content.Intent;
import android.view.View;

final class HelpClickListener implements View.OnClickListener {
	
	private MovieDetailActivity activity;
	HelpClickListener(MovieDetailActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity,HelpActivity.class);
		activity.startActivity(intent);
	}
}
