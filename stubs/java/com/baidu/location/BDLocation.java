package com.baidu.location;

import android.location.Location;

/**
 * Stand-in for the Baidu location SDK's fix, which can't be had: the position of an
 * android.location.Location handed on by the LocationClient stand-in.
 */
public class BDLocation {

	private final double latitude;
	private final double longitude;

	BDLocation(Location location) {
		latitude = location.getLatitude();
		longitude = location.getLongitude();
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}
}
