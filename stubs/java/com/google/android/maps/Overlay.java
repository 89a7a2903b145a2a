package com.google.android.maps;

import android.graphics.Canvas;

/**
 * Stand-in for the Google Maps add-on's overlay, which can't be had: something the MapView
 * stand-in draws over its plain background and offers taps to.
 */
public abstract class Overlay {

	public void draw(Canvas canvas, MapView mapView, boolean shadow) {
	}

	/** Answers true when the tap at this point was handled. */
	public boolean onTap(GeoPoint point, MapView mapView) {
		return false;
	}
}
