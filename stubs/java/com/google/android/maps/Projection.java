package com.google.android.maps;

import android.graphics.Point;

/**
 * Stand-in for the Google Maps add-on's projection, which can't be had: Web Mercator at the map's
 * zoom (a world 256 * 2^zoom pixels wide), with the map's centre in the middle of the view.
 */
public class Projection {

	private final MapView mapView;

	Projection(MapView mapView) {
		this.mapView = mapView;
	}

	private double worldSize() {
		return 256.0 * (1L << mapView.zoom);
	}

	private double worldX(int longitudeE6) {
		return (longitudeE6 / 1E6 + 180) / 360 * worldSize();
	}

	private double worldY(int latitudeE6) {
		double sin = Math.sin(Math.toRadians(latitudeE6 / 1E6));
		return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * worldSize();
	}

	/** Screen pixels of a point; fills and answers out, or a new Point when out is null. */
	public Point toPixels(GeoPoint in, Point out) {
		if (out == null) {
			out = new Point();
		}
		GeoPoint centre = mapView.centre;
		out.x = (int) Math.round(worldX(in.getLongitudeE6()) - worldX(centre.getLongitudeE6())
				+ mapView.getWidth() / 2.0);
		out.y = (int) Math.round(worldY(in.getLatitudeE6()) - worldY(centre.getLatitudeE6())
				+ mapView.getHeight() / 2.0);
		return out;
	}

	/** The point shown at these screen pixels. */
	public GeoPoint fromPixels(int x, int y) {
		GeoPoint centre = mapView.centre;
		double wx = worldX(centre.getLongitudeE6()) + x - mapView.getWidth() / 2.0;
		double wy = worldY(centre.getLatitudeE6()) + y - mapView.getHeight() / 2.0;
		double longitude = wx / worldSize() * 360 - 180;
		double latitude = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * wy / worldSize()))));
		return new GeoPoint((int) Math.round(latitude * 1E6), (int) Math.round(longitude * 1E6));
	}
}
