/*
 * Abstract activity base that shares a static last saved position, holds a location manager, and
 * makes subclasses handle location updates.
 */
package com.dorrimex.location.activity;

import android.app.Activity;
import android.location.Location;

import com.dorrimex.location.LocationManager;
import com.dorrimex.location.Position;

public abstract class LocationActivity extends Activity {
	protected static Position lastSavedPosition = null;
	public LocationManager mLocationManager = null;

	public abstract void onLocationChanged(Location arg0);

}
