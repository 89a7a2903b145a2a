/*
 * Draws map points as bitmap markers on a MapView and, on a tap, fills one shared popup with that
 * point's text and pins it above the point. Points arrive one at a time through addOverlayItem,
 * and their text comes from the list passed to setStubs, matched by index.
 */
package com.dorrimex.view;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorrimex.util.AppUtil;
import com.google.android.maps.GeoPoint;
import com.google.android.maps.ItemizedOverlay;
import com.google.android.maps.MapView;
import com.google.android.maps.OverlayItem;
import com.google.android.maps.Projection;

import java.util.ArrayList;
import java.util.List;

public class CustomListOverlay extends ItemizedOverlay
{
	 /**
	  * Holds the OverlayItem points; createItem and size both read it, so its order is the index
	  * order that onTap and the stubs list rely on.
	  */
	 private ArrayList items = null;
	 
	  private Paint paint  = null;
	  
	  private Bitmap marker = null;
	  
	  private MapView mapView;
	  
	  View popup;
	  
	  List stubs;
	    
	  /**
	   * isRed false and true choose different marker bitmaps; draw paints that bitmap, not the
	   * drawable given to super.
	   */
	  public CustomListOverlay(Activity activty, MapView mapView, boolean isRed) {
	    super(activty.getResources().getDrawable(AppUtil.getResourceDrawableId("gewara_red_dot")));
	    if(!isRed){
	    	marker = BitmapFactory.decodeResource(mapView.getResources(), AppUtil.getResourceDrawableId("gewara_da_marker_red"));
	    }else {
	    	marker = BitmapFactory.decodeResource(mapView.getResources(), AppUtil.getResourceDrawableId("gewara_map_icon"));
		}
	    
	    items = new ArrayList();
	    
	    paint = new Paint();
		paint.setAntiAlias(true);
		
		popup = activty.getLayoutInflater().inflate(AppUtil.getResourceLayoutId("gewara_cinema_popup"),
				null);
		popup.setVisibility(View.INVISIBLE);
		
		this.mapView = mapView;
	    this.mapView.addView(popup);
	    popup.setOnClickListener(new OverlayHideListener(this));
	  }
	    
	  public void addOverlayItem(OverlayItem overlayItem) {
	    items.add(overlayItem);
	    // populate must follow each change so the overlay rebuilds its items through createItem
	    // and size.
	    populate();
	  }
	  
	  @Override
	  protected OverlayItem createItem(int i) {
	    return (OverlayItem)items.get(i);
	  }
	    
	  public void draw(Canvas canvas, MapView mapView, boolean shadow) {
		Projection proj = mapView.getProjection();
		Point point;
		for(int i = 0;i < size();i++){
			point = proj.toPixels(getItem(i).getPoint(), null);
			// The offsets put the bitmap's top-left 24 px left of and 71 px above the projected
			// point, anchoring the marker to that spot.
			canvas.drawBitmap(marker, point.x - 24, point.y - 71, paint);
		}
	  }

	  @Override
	  protected boolean onTap(int i) {
	    OverlayItem item = (OverlayItem)items.get(i);
	    ( (TextView)popup.findViewById(AppUtil.getResourceId("map_title"))).setText(((MapItemStub)stubs.get(i)).title);
	    ( (TextView)popup.findViewById(AppUtil.getResourceId("map_message"))).setText(((MapItemStub)stubs.get(i)).message);
	    ( (RelativeLayout)popup.findViewById(AppUtil.getResourceId("map_pop"))).setOnClickListener(new OverlayItemClickListener(this, i));
	    
	    GeoPoint p = item.getPoint();
	    popup.setVisibility(View.VISIBLE);
		// Anchors the popup to the tapped point, shifted 171 px up and 1 px left, centred
		// horizontally.
		MapView.LayoutParams lp = new MapView.LayoutParams( MapView.LayoutParams.WRAP_CONTENT, 
				MapView.LayoutParams.WRAP_CONTENT, p, -1,-171, MapView.LayoutParams.CENTER_HORIZONTAL);
		popup.setLayoutParams(lp);
	    return super.onTap(i);
	  }
	  
	  public void setStubs(List stubs){
		  this.stubs = stubs;
	  }
	  
	  @Override
	  public int size() {
	    return items.size();
	  }
}
