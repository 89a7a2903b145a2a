/*
 * Applies a city picked from the second list. The City is the list adapter's item at that
 * position, and it then goes through the same session, preferences, result, broadcast and
 * finishing steps as the other city listeners.
 */
package com.dorrimex.more;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;

import com.dorrimex.movie.HotMovieActivity;
import com.dorrimex.xml.model.City;

import java.util.List;

final class CitySettingItemClickListener implements
		android.widget.AdapterView.OnItemClickListener {
	private CitySettingActivity activity;

	CitySettingItemClickListener(CitySettingActivity activity) {
		this.activity = activity;
	}

	public final void onItemClick(AdapterView parent, View view, int position,
			long id) {
		// The cast requires the list's adapter to return City objects from getItemAtPosition.
		activity.selectedCity = (City) parent.getItemAtPosition(position);

		activity.app.session.put("city_code", activity.selectedCity.citycode);
		activity.app.session.put("city_name",
				activity.selectedCity.cityname);

		SharedPreferences settings = activity.getSharedPreferences("Gewara", Context.MODE_PRIVATE);
		settings.edit().putString("city_code", activity.selectedCity.citycode)
				.commit();
		settings.edit().putString("city_name",
				activity.selectedCity.cityname).commit();
		
		activity.setResult(10);
		activity.sendBroadcast(new Intent().setAction("change_setting_change"));

		for (Activity obj : (List<Activity>) activity.app.activityManager) {
			if (obj.getClass() != HotMovieActivity.class)
				obj.finish();
		}
	}
}
