/*
 * Click handler that starts FeatureMovieActivity from the hot movie screen, with no extras and no
 * result expected.
 */
package com.dorrimex.movie;

import android.content.Intent;
import android.view.View;

final class FeatureMovieClickListener implements View.OnClickListener{


	private HotMovieActivity activity;
	FeatureMovieClickListener(HotMovieActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
	        Intent intent = new Intent(activity,FeatureMovieActivity.class);
		    activity.startActivity(intent);
	}

}
