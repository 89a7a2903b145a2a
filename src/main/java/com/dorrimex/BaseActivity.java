/*
 * Base for activities that need location updates and the shared app state. onCreate registers the
 * activity with the location manager, with the app-wide activity list and with a
 * CityChangeReceiver for the notice_change broadcast, and onDestroy undoes all three. The order of
 * that list is how CityChangeReceiver finds the top activity.
 */
package com.dorrimex;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.Toast;

import com.dorrimex.location.LocationManager;
import com.dorrimex.location.activity.LocationActivity;
import com.dorrimex.movie.HotMovieActivity;
import com.dorrimex.util.AppUtil;
import com.dorrimex.util.Constant;

import java.util.List;

/**
 * base Activity,every Activity that need a locationManager extends this.
 */

public class BaseActivity extends LocationActivity {
	public LayoutInflater mInflater;
	public GewaraApp app;
	public String TAG;
	private BroadcastReceiver receiver;
	AlertDialog.Builder changeCityDialogBuilder;
	AlertDialog changeCityDialog;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (mLocationManager == null) {
			mLocationManager = LocationManager.getInstance();
			mLocationManager.register(this);
		}

		// app must be set before addActivityToManager, which reads app.activityManager.
		if (app == null)
			app = GewaraApp.getInstance();

		TAG = Constant.makeLogTag(getClass());
		addActivityToManager(this);

		IntentFilter intent = new IntentFilter();
		intent.addAction("notice_change");
		receiver = new CityChangeReceiver(this);
		registerReceiver(receiver, intent);

		mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	protected void onDestroy() {
		super.onDestroy();
		mLocationManager.unregister(this);
		unregisterReceiver(receiver);
		delActivityFromManager(this);
	}

	public Location getLastLocation() {
		return mLocationManager.getLastKnownLocation();
	}

	public void onLocationChanged(Location location) {
	}

	/**
	 * The contains check keeps an activity from being listed twice if this is called again for it.
	 */
	protected void addActivityToManager(Activity activity) {

		if (!app.activityManager.contains(activity)) {

			AppUtil.log(TAG, "addActivityToManager, packagename = "
					+ activity.getClass().getName());
			app.activityManager.add(activity);
		}

	}

	protected void delActivityFromManager(Activity activity) {

		if (app.activityManager.contains(activity)) {

			app.activityManager.remove(activity);
		}
	}

	public void clearActivities() {

		// Classes are compared exactly, so a subclass of HotMovieActivity is finished too; only
		// instances of HotMovieActivity itself stay open.
		for (Activity activity : (List<Activity>) app.activityManager) {
			if ((activity != null)
					&& (activity.getClass() != HotMovieActivity.class))
				activity.finish();
		}
	}

	/**
	 * 显示信息
	 */
	public void showToast(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	public void showToast(int strID) {
		Toast.makeText(this, getString(strID), Toast.LENGTH_SHORT).show();
	}
}
