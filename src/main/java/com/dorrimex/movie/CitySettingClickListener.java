/*
 * Opens the city settings screen from the hot movie screen; its result comes back to
 * HotMovieActivity's onActivityResult under request code 2.
 */
package com.dorrimex.movie;

import android.content.Intent;
import android.view.View;

import com.dorrimex.more.CitySettingActivity;

final class CitySettingClickListener implements android.view.View.OnClickListener{

	
	private HotMovieActivity activity;
	CitySettingClickListener(HotMovieActivity activity){
		this.activity = activity;
	}
	public final void onClick(final View v)
	{
		
		Intent intent = new Intent(activity,CitySettingActivity.class);
		activity.startActivityForResult(intent,2);
		
	}
}
