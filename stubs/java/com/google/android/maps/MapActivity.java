package com.google.android.maps;

import android.app.Activity;

/**
 * Stand-in for the Google Maps add-on's activity base, which can't be had: a plain Activity that
 * hosts the MapView stand-in.
 */
public abstract class MapActivity extends Activity {

	protected abstract boolean isRouteDisplayed();
}
