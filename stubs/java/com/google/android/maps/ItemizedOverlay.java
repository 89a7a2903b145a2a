package com.google.android.maps;

import android.graphics.Point;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Google Maps add-on's list of marked points, which can't be had. populate()
 * reads the items from the subclass (size() and createItem()); a tap within the marker's bounds
 * (bottom centre on the point) of an item calls onTap(index).
 */
public abstract class ItemizedOverlay extends Overlay {

	private final Drawable defaultMarker;
	private final List<OverlayItem> populated = new ArrayList<OverlayItem>();

	public ItemizedOverlay(Drawable defaultMarker) {
		this.defaultMarker = defaultMarker;
	}

	protected abstract OverlayItem createItem(int i);

	public abstract int size();

	protected final void populate() {
		populated.clear();
		for (int i = 0; i < size(); i++) {
			populated.add(createItem(i));
		}
	}

	public OverlayItem getItem(int position) {
		return populated.get(position);
	}

	protected boolean onTap(int index) {
		return false;
	}

	@Override
	public boolean onTap(GeoPoint point, MapView mapView) {
		Projection projection = mapView.getProjection();
		Point tap = projection.toPixels(point, null);
		int halfWidth = Math.max(defaultMarker.getIntrinsicWidth(), 1) / 2;
		int height = Math.max(defaultMarker.getIntrinsicHeight(), 1);
		for (int i = populated.size() - 1; i >= 0; i--) {
			Point p = projection.toPixels(populated.get(i).getPoint(), null);
			if (Math.abs(tap.x - p.x) <= halfWidth && tap.y <= p.y && tap.y >= p.y - height) {
				onTap(i);
				return true;
			}
		}
		return false;
	}
}
