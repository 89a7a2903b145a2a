/*
 * Applies the GPS-detected city when its label is tapped. The name is looked up in the database;
 * on a match the city is stored in session and preferences, result 10 is set, a change is
 * broadcast and every tracked activity except HotMovieActivity is finished, as in the list
 * listeners.
 */
package com.dorrimex.more;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;

import com.dorrimex.movie.HotMovieActivity;
import com.dorrimex.util.AppUtil;
import com.dorrimex.xml.model.City;

import java.util.List;

final class CitySettingGpsListener implements View.OnClickListener {
	private CitySettingActivity activity;

	CitySettingGpsListener(CitySettingActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		if (TextUtils.isEmpty(activity.gpsCityName))
			return;
		City city = activity.databaseHelper.getCity(activity.gpsCityName);

		if (city != null) {

			activity.app.session.put("city_code", city.citycode);
			// The stored name is the GPS name itself, not the cityname of the database record.
			activity.app.session.put("city_name", activity.gpsCityName);

			SharedPreferences settings = activity.getSharedPreferences("Gewara", Context.MODE_PRIVATE);
			settings.edit().putString("city_code", city.citycode).commit();
			settings.edit().putString("city_name", activity.gpsCityName)
			.commit();

			activity.setResult(10);
			activity.sendBroadcast(new Intent().setAction("change_setting_change"));

			for (Activity obj : (List<Activity>) activity.app.activityManager) {
				if (obj.getClass() != HotMovieActivity.class)
					obj.finish();
			}
		} else {
			// A name with no database match is only logged, and nothing else changes.
			AppUtil.log(this.activity.TAG, activity.gpsCityName);
		}
	}
}
