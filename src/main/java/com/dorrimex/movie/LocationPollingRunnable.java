/*
 * Polls every five seconds while the activity's running flag is set, reading the current location
 * from the session under "gps_cur_location" and resolving it to a city name. The first time a name
 * resolves, the name and its code are stored in the session as gps_cityname and gps_citycode. A
 * "notice_change" broadcast is sent only if that name differs from the activity's cityName, and
 * running is then cleared to end the loop.
 */
package com.dorrimex.movie;

import android.content.Intent;
import android.location.Location;

final class LocationPollingRunnable implements Runnable {

	private HotMovieActivity activity;

	LocationPollingRunnable(final HotMovieActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		while (activity.running) {
			try {
				Thread.sleep(5000L);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}

			activity.lastLocation = (Location) activity.app.session
					.get("gps_cur_location");
			String resolveCityName = activity
					.resolveCityName(activity.lastLocation);
			if (resolveCityName != null) {
				String cityNameToCode = activity
						.cityNameToCode(resolveCityName);
				activity.app.session.put("gps_cityname", resolveCityName);
				activity.app.session.put("gps_citycode", cityNameToCode);

				if (!resolveCityName.equals(activity.cityName)) {
					activity.sendBroadcast(new Intent().setAction("notice_change"));
				}

				activity.running = false;
			}
		}
	}

}
