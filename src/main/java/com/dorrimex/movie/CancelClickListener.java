/*
 * Dialog button handler that closes the given MovieDetailActivity by finishing it, whatever button
 * index is passed.
 */
package com.dorrimex.movie;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {
	private MovieDetailActivity activity ;
	CancelClickListener(MovieDetailActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}

}
