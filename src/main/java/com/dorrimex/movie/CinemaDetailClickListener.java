/*
 * Handles the cinema-detail button on the play screen: opens CinemaDetailActivity and passes the
 * activity's current cinema under "cinemaModel", the same extra key MoviePlayActivity reads its
 * own cinema from.
 */
package com.dorrimex.movie;

import android.content.Intent;
import android.view.View;

import com.dorrimex.cinema.CinemaDetailActivity;

final class CinemaDetailClickListener implements View.OnClickListener {
	private MoviePlayActivity activity;

	CinemaDetailClickListener(MoviePlayActivity moviePlayActivity) {
		activity = moviePlayActivity;
	}

	@Override
	public final void onClick(View v) {
		Intent cinemaIntent = new Intent(activity, CinemaDetailActivity.class);
		cinemaIntent.putExtra("cinemaModel", activity.cinema);
		activity.startActivity(cinemaIntent);
	}
}
