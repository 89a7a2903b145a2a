/*
 * Click handler that opens CinemaListActivity for the movie shown in the given
 * MovieDetailActivity.
 */
package com.dorrimex.movie;

import android.content.Intent;
import android.view.View;

import com.dorrimex.cinema.CinemaListActivity;

final class CinemaListClickListener implements View.OnClickListener {

	private MovieDetailActivity activity;
	
	CinemaListClickListener(MovieDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity,CinemaListActivity.class);
		// Both extras are read from the activity at click time, so they carry its current movieId
		// and movieName.
		intent.putExtra("movieId", activity.movieId);
		intent.putExtra("movieName", activity.movieName);
		activity.startActivity(intent);
	}

}
