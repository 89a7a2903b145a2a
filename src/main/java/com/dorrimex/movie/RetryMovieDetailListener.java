/*
 * Dialog button handler that retries by starting a new MovieDetailLoadTask for the activity's
 * current movieId, whatever button was pressed.
 */
package com.dorrimex.movie;

import android.content.DialogInterface;

final class RetryMovieDetailListener implements DialogInterface.OnClickListener {
	private MovieDetailActivity activity;
	RetryMovieDetailListener(MovieDetailActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		new MovieDetailLoadTask(activity).execute(activity.movieId);
	}
}
