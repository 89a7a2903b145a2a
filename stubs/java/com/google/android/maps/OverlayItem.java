package com.google.android.maps;

/**
 * Stand-in for the Google Maps add-on's overlay item, which can't be had: a point with a title and
 * a snippet.
 */
public class OverlayItem {

	protected final GeoPoint mPoint;
	protected final String mTitle;
	protected final String mSnippet;

	public OverlayItem(GeoPoint point, String title, String snippet) {
		mPoint = point;
		mTitle = title;
		mSnippet = snippet;
	}

	public GeoPoint getPoint() {
		return mPoint;
	}
}
