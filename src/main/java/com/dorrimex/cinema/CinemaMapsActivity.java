/*
 * Shows a cinema's location on a Google map, with a marker for the cinema and an overlay for the
 * device location, and can hand a directions request to the Maps app. onCreate reads the
 * destination from the intent extras and the last known location from the app session. onResume
 * and onPause switch the overlay's compass and location updates on and off with the lifecycle. The
 * LocationListener callbacks are empty, so routes use the position read at creation.
 */
package com.dorrimex.cinema;

import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationListener;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.dorrimex.GewaraApp;
import com.dorrimex.util.AppUtil;
import com.dorrimex.util.Constant;
import com.dorrimex.view.CustomListOverlay;
import com.dorrimex.view.MapItemStub;
import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapActivity;
import com.google.android.maps.MapController;
import com.google.android.maps.MapView;
import com.google.android.maps.MyLocationOverlay;
import com.google.android.maps.OverlayItem;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class CinemaMapsActivity extends MapActivity implements
		LocationListener, View.OnClickListener {
	public String TAG;
	public GewaraApp app;
	private MapView mapView;
	private Button backButton;
	private Button nextButton;
	private TextView titleView;
	private MapController mapController;
	/**
	 * Destination coordinates taken from the "pointX" (longitude) and "pointY" (latitude) extras.
	 */
	private Double destLongitude;
	private Double destLatitude;
	/**
	 * Current position read from the session; both fields stay null when no location was stored,
	 * which onClick checks.
	 */
	private Double currentLongitude;
	private Double currentLatitude;
	private MyLocationOverlay myLocationOverlay;

	/**
	 * Location.distanceBetween writes the distance in metres into results[0]. It is divided by
	 * 1000 and formatted with one decimal, e.g. 1234 m gives "1.2".
	 */
	public String getDistance(double lat1, double long1, double lat2,
			double long2) {

		float[] results = new float[1];
		Location.distanceBetween(lat1, long1, lat2, long2, results);
		DecimalFormat df1 = new DecimalFormat("0.0");
		float km = results[0] / 1000;
		return df1.format(km);
	}

	/**
	 * Returns true when the maps library class loads; otherwise it shows a toast and returns
	 * false.
	 */
	public boolean isGoogleMapExist() {
		boolean bFlag = false;
		try {
			Class.forName("com.google.android.maps.MapActivity");
			bFlag = true;
		} catch (Exception e) {
			// handle the absence of Google Maps here.
			Toast.makeText(this, "对不起! google地图不可用", Toast.LENGTH_SHORT).show();
		}
		return bFlag;
	}

	@Override
	protected boolean isRouteDisplayed() {
		return false;
	}

	@Override
	public void onClick(View v) {
		// open the route from the current location to the cinema; without a stored location the
		// start is left out rather than sent as "null,null"
		String strUrl = "http://ditu.google.cn/maps?" + "f=d" + "&source=s_d"
				+ (currentLatitude == null ? "" : "&saddr=" + currentLatitude + "," + currentLongitude)
				+ "&daddr=" + destLatitude + "," + destLongitude + "&hl=zh";
		// The URL is opened with ACTION_VIEW. When the maps library is present, the intent is
		// pinned to the Maps app's activity; otherwise any handler for the URL may open it.
		Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(strUrl));
		if (isGoogleMapExist()) {
			i.addFlags(0);
			i.setClassName("com.google.android.apps.maps",
					"com.google.android.maps.MapsActivity");
		}
		startActivity(i);
	}

	@Override
	public void onLocationChanged(Location location) {

	}

	@Override
	public void onProviderDisabled(String arg0) {

	}

	@Override
	public void onProviderEnabled(String arg0) {

	}

	@Override
	protected void onResume() {
		super.onResume();
		if (myLocationOverlay != null) {
			myLocationOverlay.enableCompass();
			myLocationOverlay.enableMyLocation();
		}
	}

	@Override
	protected void onPause() {
		// Compass and location updates stop while the activity is paused and restart in onResume.
		if (myLocationOverlay != null) {
			myLocationOverlay.disableCompass();
			myLocationOverlay.disableMyLocation();
		}
		super.onPause();
	}

	@Override
	public void onStatusChanged(String arg0, int arg1, Bundle arg2) {

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(com.dorrimex.util.AppUtil
				.getResourceLayoutId("gewara_cinema_maps"));
		if (app == null) {
			app = GewaraApp.getInstance();
		}
		TAG = Constant.makeLogTag(getClass());
		backButton = (Button) findViewById(com.dorrimex.util.AppUtil
				.getResourceId("btn_back"));
		titleView = (TextView) findViewById(com.dorrimex.util.AppUtil
				.getResourceId("top_title"));
		nextButton = (Button) findViewById(com.dorrimex.util.AppUtil
				.getResourceId("btn_next"));
		mapView = (MapView) findViewById(com.dorrimex.util.AppUtil
				.getResourceId("cinema_mapview"));
		backButton.setVisibility(View.GONE);
		nextButton.setText("查看路线");
		nextButton.setVisibility(View.GONE);
		nextButton.setOnClickListener(this);
		nextButton.setTextColor(Color.WHITE);
		mapView.setBuiltInZoomControls(true);
		mapView.displayZoomControls(true);
		mapView.setSatellite(false);
		mapController = this.mapView.getController();
		mapController.setZoom(16);
		// When no location is stored here, the route URL leaves out its start point.
		final Location loc = (Location) app.session.get("gps_cur_location");

		if (loc != null) {
			currentLongitude = loc.getLongitude();
			currentLatitude = loc.getLatitude();
		}
		final Intent intent = getIntent();
		titleView.setText(intent.getStringExtra("cinemaName"));
		// Without these extras, fixed default coordinates are used.
		destLongitude = intent.getDoubleExtra("pointX", 121.47494494915009);
		destLatitude = intent.getDoubleExtra("pointY", 31.234914894041356);
		String cinemaName = intent.getStringExtra("cinemaName");
		String address = intent.getStringExtra("address");
		String logo = intent.getStringExtra("logo");
		// GeoPoint takes integer microdegrees, e.g. latitude 30.5 becomes 30500000.
		GeoPoint destPoint = new GeoPoint((int) (destLatitude * 1E6),
				(int) (destLongitude * 1E6));
		mapController.setCenter(destPoint);
		mapView.getController().animateTo(destPoint);

		// Updates are enabled here too; onResume, which follows onCreate, enables them again.
		myLocationOverlay = new MyLocationOverlay(this,
				mapView);
		myLocationOverlay.enableCompass();
		myLocationOverlay.enableMyLocation();
		// Clearing first leaves the overlay list with just the location overlay and then the
		// cinema marker.
		mapView.getOverlays().clear();
		mapView.getOverlays().add(myLocationOverlay);

		// The single marker at the destination is paired with a stub that carries the logo, name
		// and address shown for it.
		CustomListOverlay itemOne = new CustomListOverlay(this, mapView, false);
		List<MapItemStub> items = new ArrayList<MapItemStub>();
		itemOne.addOverlayItem(new OverlayItem(destPoint, null, null));
		MapItemStub mapItem = new MapItemStub(logo, cinemaName, address, null, 1);
		items.add(mapItem);
		itemOne.setStubs(items);

		mapView.getOverlays().add(itemOne);
	}
}
