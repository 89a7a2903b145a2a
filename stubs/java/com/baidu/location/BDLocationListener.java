package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK's listener, which can't be had: receives each fix that the
 * LocationClient stand-in gets from android.location.LocationManager.
 */
public interface BDLocationListener {

	void onReceiveLocation(BDLocation location);
}
