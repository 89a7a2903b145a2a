/*
 * Opens the movie play screen for a tapped cinema row, passing the movie id, the movie name and
 * the Cinema object as extras.
 */
package com.dorrimex.cinema;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.dorrimex.movie.MoviePlayActivity;
import com.dorrimex.xml.model.Cinema;

final class CinemaItemClickListener implements AdapterView.OnItemClickListener {

	private CinemaListActivity activity;

	CinemaItemClickListener(CinemaListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		Cinema cinema = (Cinema) parent.getItemAtPosition(position);
		Intent intent = new Intent();
		// The intent gets a target class only when a movie id is set. Without one, getComponent
		// stays null and nothing starts, so tapping a row does nothing unless the list was opened
		// for a movie.
		if (!TextUtils.isEmpty(activity.movieId)) {
			intent.setClass(activity, MoviePlayActivity.class);
		}
		intent.putExtra("movieId", activity.movieId);
		intent.putExtra("movieName", activity.movieName);
		intent.putExtra("cinemaModel", cinema);
		if (intent.getComponent() != null) {
			activity.startActivity(intent);
		}
	}

}
