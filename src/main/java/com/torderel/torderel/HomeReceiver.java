package com.torderel.torderel;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class HomeReceiver extends BroadcastReceiver {

	final HomeActivity activity;

	HomeReceiver(HomeActivity activity) {
		this.activity = activity;
	}

	/**
	 * Every broadcast received reloads the stored app list; the intent is not inspected.
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		activity.loadStoredApps();
	}
}
