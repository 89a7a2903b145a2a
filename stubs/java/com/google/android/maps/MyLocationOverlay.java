package com.google.android.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.location.Location;
import android.location.LocationManager;

/**
 * Stand-in for the Google Maps add-on's own-position overlay, which can't be had. enableMyLocation()
 * takes the newest last known fix from android.location.LocationManager and the overlay draws it
 * as a blue dot; there is no compass.
 */
public class MyLocationOverlay extends Overlay {

	private final Context context;
	private final MapView mapView;
	private GeoPoint myLocation;

	public MyLocationOverlay(Context context, MapView mapView) {
		this.context = context;
		this.mapView = mapView;
	}

	/** No compass is drawn: answers false. */
	public boolean enableCompass() {
		return false;
	}

	/** Answers whether a fix was found. */
	public boolean enableMyLocation() {
		LocationManager manager = (LocationManager) context
				.getSystemService(Context.LOCATION_SERVICE);
		Location best = null;
		try {
			for (String provider : manager.getProviders(true)) {
				Location location = manager.getLastKnownLocation(provider);
				if (location != null && (best == null || location.getTime() > best.getTime())) {
					best = location;
				}
			}
		} catch (SecurityException e) {
			// no location permission: no fix
		}
		if (best == null) {
			return false;
		}
		myLocation = new GeoPoint((int) (best.getLatitude() * 1E6),
				(int) (best.getLongitude() * 1E6));
		mapView.invalidate();
		return true;
	}

	public void disableCompass() {
	}

	/** Forgets the fix until enableMyLocation() is called again. */
	public void disableMyLocation() {
		myLocation = null;
	}

	@Override
	public void draw(Canvas canvas, MapView mapView, boolean shadow) {
		if (myLocation == null || shadow) {
			return;
		}
		Point p = mapView.getProjection().toPixels(myLocation, null);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.BLUE);
		canvas.drawCircle(p.x, p.y, 8 * mapView.getResources().getDisplayMetrics().density, paint);
	}
}
