package com.dorrimex.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.os.Looper;

import com.dorrimex.location.activity.LocationActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * One location source for the module's screens, built on android.location.LocationManager. Fixes
 * from the network and GPS providers are handed to every registered activity.
 */
public class LocationManager implements LocationListener {
	private static LocationManager instance;
	private final List<LocationActivity> activities = new ArrayList<LocationActivity>();
	private android.location.LocationManager system;
	private Location lastLocation;
	private boolean paused;

	public static synchronized LocationManager getInstance() {
		if (instance == null) {
			instance = new LocationManager();
		}
		return instance;
	}

	public synchronized void register(LocationActivity activity) {
		if (system == null) {
			system = (android.location.LocationManager) activity.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
		}
		if (!activities.contains(activity)) {
			activities.add(activity);
		}
	}

	public synchronized void unregister(LocationActivity activity) {
		activities.remove(activity);
	}

	/** The newest fix: the last one delivered, else the providers' last known one. */
	public Location getLastKnownLocation() {
		Location best = lastLocation;
		if (system != null) {
			for (String provider : new String[] { android.location.LocationManager.GPS_PROVIDER, android.location.LocationManager.NETWORK_PROVIDER }) {
				try {
					Location l = system.getLastKnownLocation(provider);
					if (l != null && (best == null || l.getTime() > best.getTime())) {
						best = l;
					}
				} catch (RuntimeException e) {
					// provider missing or not permitted
				}
			}
		}
		return best;
	}

	/** Asks the enabled providers for fixes. */
	public void push() {
		paused = false;
		if (system == null) {
			return;
		}
		for (String provider : system.getProviders(true)) {
			try {
				system.requestLocationUpdates(provider, 60000L, 100f, this, Looper.getMainLooper());
			} catch (RuntimeException e) {
				// provider missing or not permitted
			}
		}
	}

	public void pause() {
		paused = true;
		if (system != null) {
			system.removeUpdates(this);
		}
	}

	public void resume() {
		if (paused) {
			push();
		}
	}

	public synchronized void destroy() {
		pause();
		activities.clear();
	}

	public void onLocationChanged(Location location) {
		lastLocation = location;
		for (LocationActivity activity : new ArrayList<LocationActivity>(activities)) {
			activity.onLocationChanged(location);
		}
	}

	public void onProviderDisabled(String provider) {
	}

	public void onProviderEnabled(String provider) {
	}

	public void onStatusChanged(String provider, int status, Bundle extras) {
	}
}
