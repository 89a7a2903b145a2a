package com.torderel.torderel;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.torderel.torderel.util.AppLog;

public class BaiduLocationReceiver implements BDLocationListener {

	final IApplication application;

	public BaiduLocationReceiver(IApplication application) {
		this.application = application;
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		// Stores longitude and latitude in AppState as strings, then stops the
		// client after this first fix. Null locations are ignored.
		if (location != null) {
			AppState.longitude = location.getLongitude()
					+ "";
			AppState.latitude = location.getLatitude() + "";
			AppLog.debug("location longitude :" + AppState.longitude);
			AppLog.debug("location latitude:" + AppState.latitude);

			if (application.locationClient != null
					&& application.locationClient.isStarted()) {
				application.locationClient.stop();
			}
		}
	}

}
