/*
 * When a row is tapped, opens MovieDetailActivity for the FutureMovie at that position.
 */
package com.dorrimex.movie;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dorrimex.xml.model.FutureMovie;

/**
 * 
 * 即将上映电影列表项点击事件监听类
 * 
 */
final class FeatureMovieItemClickListener implements AdapterView.OnItemClickListener {
	
	private FeatureMovieActivity activity;
	
	FeatureMovieItemClickListener(FeatureMovieActivity activity) {
		this.activity = activity;
		
	}
	
	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		// The adapter's item here must be a FutureMovie, or the cast throws ClassCastException.
		final FutureMovie movie = (FutureMovie)parent.getItemAtPosition(position);
		final Intent intent = new Intent(activity, MovieDetailActivity.class);
		intent.putExtra("futureMovie", movie);
		// Every launch from this listener carries noPlayBtn set to true alongside the movie.
		intent.putExtra("noPlayBtn", true);
		activity.startActivity(intent);
	}
	
}
