/*
 * Handles a tap on a city in the province list. It fetches the City from the activity's
 * cityAdapter and stores its code and name in the app session and in the private "Gewara"
 * preferences. It then sets result 10, broadcasts change_setting_change and finishes every tracked
 * activity except HotMovieActivity.
 */
package com.dorrimex.more;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ExpandableListView;

import com.dorrimex.movie.HotMovieActivity;
import com.dorrimex.util.AppUtil;
import com.dorrimex.xml.model.City;

import java.util.List;

final class CitySettingChildClickListener implements
		android.widget.ExpandableListView.OnChildClickListener {
	private CitySettingActivity activity;

	CitySettingChildClickListener(CitySettingActivity activity) {
		this.activity = activity;
	}

	public final boolean onChildClick(ExpandableListView parent,
			View view, int groupPosition, int childPosition, long id) {
		activity.selectedCity = (City) activity.cityAdapter.getChild(groupPosition,
				childPosition);
		AppUtil.log(this.activity.TAG,
				(new StringBuilder()).append(activity.selectedCity.citycode)
						.append(activity.selectedCity.cityname).toString());

		activity.app.session.put("city_code", activity.selectedCity.citycode);
		activity.app.session.put("city_name",
				activity.selectedCity.cityname);

		// Each key is saved by its own edit and commit, so the two values are written in two
		// separate commits.
		SharedPreferences settings = activity.getSharedPreferences("Gewara", Context.MODE_PRIVATE);
		settings.edit().putString("city_code", activity.selectedCity.citycode)
				.commit();
		settings.edit().putString("city_name",
				activity.selectedCity.cityname).commit();

		activity.setResult(10);
		activity.sendBroadcast(new Intent().setAction("change_setting_change"));
		// The class comparison is exact, so only HotMovieActivity itself is kept open and
		// subclasses are finished.
		for (Activity obj : (List<Activity>) activity.app.activityManager)
			if (obj.getClass() != HotMovieActivity.class)
				obj.finish();

		// Returning true marks the child click as handled.
		return true;
	}
}
