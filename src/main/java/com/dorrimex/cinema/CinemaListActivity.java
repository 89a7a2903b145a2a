/*
 * Lists cinemas in the session's current city, lets the user filter them by range, county or
 * subway line, and sorts the result. onCreate reads the city and the last location, starts a
 * subway list task, and wires the buttons and the list. It then calls loadCinemas, which picks
 * nearby or all mode from the GPS city and starts GetCinemaListTask at page 0. The other methods
 * read and update the feeds, indexes and adapter held in fields, so refreshCinemaList needs
 * cinemaFeed set and, for later pages, an adapter already built. County and cinema list feeds are
 * cached in the app session per key.
 */
package com.dorrimex.cinema;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrimex.BaseActivity;
import com.dorrimex.GewaraApp;
import com.dorrimex.cache.CinemaCountyListCache;
import com.dorrimex.cache.CinemaListCache;
import com.dorrimex.util.AppUtil;
import com.dorrimex.util.CinemaDisComparator;
import com.dorrimex.util.CinemaHotComparator;
import com.dorrimex.util.CinemaMarkComparator;
import com.dorrimex.util.Constant;
import com.dorrimex.util.ErrorCode;
import com.dorrimex.view.ProgressView;
import com.dorrimex.xml.model.Cinema;
import com.dorrimex.xml.model.CinemaFeed;
import com.dorrimex.xml.model.CountyFeed;
import com.dorrimex.xml.model.SubWay;
import com.dorrimex.xml.model.SubWayFeed;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class CinemaListActivity extends BaseActivity {
	private Button backButton;
	private Button nextButton;
	private TextView titleText;

	Button sortButton;
	Button cinemaButton;
	String orderField;
	String countyCode;
	String cityCode;
	String gpsCityCode;
	String gpsCityName;
	String cityName;
	String movieId;
	String movieName;
	String subWayId;

	/**
	 * Labels for the range button, indexed by rangeIndex: 0 for nearby and 2 for all, as set in
	 * loadCinemas.
	 */
	String[] rangeNames;
	/**
	 * Indexed by sortMode and by the index passed to docompare.
	 */
	String[] sortNames;
	String[] sortDropDownNames;
	CinemaFeed cinemaFeed;
	ListView listView;
	CinemaListAdapter cinemaAdapter;
	GetCinemaListTask cinemaLoadTask;
	SubWayFeed subWayFeed;
	CountyFeed countyFeed;
	boolean needCountyLoad = true;
	/**
	 * needCinemaLoad gates the whole load in loadCinemas; when it is false, only the range button
	 * listener is attached.
	 */
	boolean needCinemaLoad = true;
	boolean cityChanged = false;
	ProgressView listProgress;
	ProgressView centerProgress;
	ProgressDialog progressDialog;
	String rangeFilter;
	/**
	 * Current position as boxed Doubles; onCreate sets both, either from the last location or from
	 * a fixed fallback.
	 */
	Double longitude;
	Double latitude;
	/**
	 * Starts at 1, but loadCinemas overwrites it with 0 or 2 whenever it loads.
	 */
	int rangeIndex = 1;
	int sortMode = 0;
	int subWayIndex = 0;
	/**
	 * Boxed, so it must stay non-null for showCountyDialog to unbox it.
	 */
	Integer countyIndex = 0;
	/**
	 * loadedCount sums the cinemas received in all mode; pageIndex is the page sent with the next
	 * request, and 0 marks the first page.
	 */
	int loadedCount = 0;
	int pageIndex = 0;

	final void loadCinemas() {
		if (needCinemaLoad) {
			// A fresh task is made for each load, and the counters are reset so refreshCinemaList
			// treats the next feed as page 0 and replaces the list.
			cinemaLoadTask = new GetCinemaListTask(this);
			loadedCount = 0;
			pageIndex = 0;
			// GPS city name and code come from the session; a null name means there is no GPS
			// city, and the load falls back to all mode.
			gpsCityName = (String) app.session.get("gps_cityname");
			gpsCityCode = (String) app.session.get("gps_citycode");
			if (gpsCityName != null) {
				// Nearby mode (index 0) is used only when the GPS city equals the selected city.
				// Otherwise it is all cinemas (index 2), and rangeNames must be indexed the same
				// way.
				if (gpsCityName.equals(cityName)) {
					rangeFilter = "near";
					rangeIndex = 0;

				} else {
					// cityChanged records that the selected city differs from the GPS city; this
					// class sets it but never clears it.
					cityChanged = true;
					rangeFilter = "all";
					rangeIndex = 2;
				}
			} else {
				rangeFilter = "all";
				rangeIndex = 2;
			}
			// Request arguments are strings: the page index, which is "0" here, and "10".
			cinemaLoadTask.execute(pageIndex + "", "10");
			// The label uses the rangeIndex chosen above, so it matches the mode just requested.
			cinemaButton.setText(rangeNames[rangeIndex] + " ");
		}
		// The range button listener is attached even when no load was needed.
		cinemaButton.setOnClickListener(new CinemaButtonClickListener(this));
	}

	// Stores the county feed in the session cache unless one is already cached for this key
	void saveCountyCache(CountyFeed feed, String key) {
		CinemaCountyListCache cache = (CinemaCountyListCache) app.session.get(GewaraApp.CACHE_KEY_COUNTYLIST);
		if (cache == null) {
			cache = new CinemaCountyListCache();
		}
		// An existing key keeps its first feed.
		if (!cache.cinemaCountyMap.containsKey(key)) {
			cache.cinemaCountyMap.put(key, feed);
		}
		// Unlike the detail cache, the session entry is rewritten on every call.
		app.session.put(GewaraApp.CACHE_KEY_COUNTYLIST, cache);
	}

	final String[] getCountyNames() {
		// countyFeed must be loaded first; the names keep the feed's order, so a dialog position
		// matches the same index in the feed.
		String[] names = new String[countyFeed.getAllCounty().size()];
		for (int i = 0; i < countyFeed.getAllCounty().size(); i++)
			names[i] = countyFeed.getCounty(i).briefName;
		return names;
	}

	final String[] getSubWayNames() {
		String[] names = new String[subWayFeed.getSubWayList().size()];
		for (int i = 0; i < subWayFeed.getSubWayList().size(); i++)
			names[i] = ((SubWay) subWayFeed.getSubWayList().get(i)).subWayName;
		return names;
	}

	ErrorCode getCountyCache(String key) {
		CinemaCountyListCache cache = (CinemaCountyListCache) app.session.get(GewaraApp.CACHE_KEY_COUNTYLIST);
		// A key mapped to null counts as a miss, the same as an absent key.
		if (cache != null && cache.cinemaCountyMap.containsKey(key)) {
			CountyFeed feed = (CountyFeed) cache.cinemaCountyMap.get(key);
			if (feed != null) {
				return ErrorCode.getSuccessReturn(feed);
			}
		}
		return ErrorCode.getFailure("");
	}

	void showCountyDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("选择区域");
		// countyIndex preselects the current county among the names built from countyFeed.
		builder.setSingleChoiceItems(getCountyNames(), countyIndex.intValue(), new CountyChoiceListener(this));
		builder.create().show();
	}

	ErrorCode getCinemaListCache(String key) {
		CinemaListCache cache = (CinemaListCache) app.session.get(GewaraApp.CACHE_KEY_CINEMALIST);
		// Same hit rule as getCountyCache: the entry must exist and be non-null.
		if (cache != null && cache.cinemaListMap.containsKey(key)) {
			CinemaFeed feed = (CinemaFeed) cache.cinemaListMap.get(key);
			if (feed != null) {
				return ErrorCode.getSuccessReturn(feed);
			}
		}
		return ErrorCode.getFailure("");
	}

	void showSubWayDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getString(AppUtil.getResourceStringId("gewara_subway_list_title")));
		// subWayIndex preselects the current line, and subWayFeed must already be loaded to build
		// the names.
		builder.setSingleChoiceItems(getSubWayNames(), subWayIndex, new SubWayChoiceListener(this));
		builder.create().show();
	}

	// In "all" mode further pages are appended to the current adapter; otherwise the list is replaced
	void refreshCinemaList() {
		if ("all".equals(rangeFilter)) {
			// loadedCount grows by each page's count; for example, two pages of 10 give 20. It is
			// reset only in loadCinemas.
			loadedCount += cinemaFeed.getCinemaCount();
			if (pageIndex > 0) {
				// Later pages extend the adapter's own list, so cinemaAdapter must already exist
				// from page 0.
				cinemaAdapter.getCinemas().addAll(cinemaFeed.getCinemaList());
			} else {
				// Page 0 gets a new ArrayList of its own, and later pages are appended to that
				// list.
				List<Cinema> cinemas = new ArrayList<Cinema>();
				cinemas.addAll(cinemaFeed.getCinemaList());
				cinemaAdapter = new CinemaListAdapter(this, cinemas);
				listView.setAdapter(cinemaAdapter);
			}
		} else {
			// Other range modes show a single result set and replace any previous adapter.
			cinemaAdapter = new CinemaListAdapter(this, cinemaFeed.getCinemaList());
			listView.setAdapter(cinemaAdapter);
		}
		cinemaAdapter.notifyDataSetChanged();
	}

	/**
	 * Re-sorts the loaded cinemas by index: 0 uses CinemaHotComparator, 1 distance and 2
	 * CinemaMarkComparator; any other index does nothing. sortMode and the button label change
	 * even when nothing is loaded yet.
	 */
	public void docompare(int index) {
		if (index == 2) {
			if (cinemaFeed != null && cinemaAdapter != null) {
				Collections.sort(cinemaAdapter.getCinemas(), new CinemaMarkComparator());
				cinemaAdapter.notifyDataSetChanged();
			}
			sortMode = index;
			sortButton.setText("按" + sortNames[index]);
		} else if (index == 1) {
			if (cinemaFeed != null && cinemaAdapter != null) {
				List<Cinema> cinemas = cinemaAdapter.getCinemas();
				for (Cinema cinema : cinemas) {
					// Distance is recomputed from the current position on each call, and a cinema
					// missing either coordinate gets 0. pointY is passed as latitude and pointX as
					// longitude.
					if (cinema.pointY == null || cinema.pointX == null)
						cinema.distance = 0;
					else
						cinema.distance = Float.parseFloat(getDistance(latitude, longitude, cinema.pointY, cinema.pointX));
				}
				Collections.sort(cinemas, new CinemaDisComparator());
				cinemaAdapter.setCinemas(cinemas);
				cinemaAdapter.notifyDataSetChanged();
			}
			sortMode = index;
			sortButton.setText("按" + sortNames[index]);
		} else if (index == 0) {
			if (cinemaFeed != null && cinemaAdapter != null) {
				Collections.sort(cinemaAdapter.getCinemas(), new CinemaHotComparator());
				cinemaAdapter.notifyDataSetChanged();
			}
			sortMode = index;
			sortButton.setText("按" + sortNames[index]);
		}
	}

	/**
	 * distanceBetween writes metres into results[0]; dividing by 1000 and keeping one decimal
	 * gives kilometres, so 2380 m becomes "2.4".
	 */
	public String getDistance(double lat1, double lng1, double lat2, double lng2) {
		float[] results = new float[1];
		Location.distanceBetween(lat1, lng1, lat2, lng2, results);
		// Locale.US fixes the decimal separator as a dot, so Float.parseFloat in docompare can
		// read the text whatever the device locale.
		return new DecimalFormat("0.0", new DecimalFormatSymbols(Locale.US)).format(results[0] / 1000);

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (Constant.largeScreen)
			setContentView(AppUtil.getResourceLayoutId("gewara_cinema_list"));
		else
			setContentView(AppUtil.getResourceLayoutId("gewara_cinema_list_low"));
		// City code and name come from the session; loadCinemas compares cityName with the GPS
		// city.
		cityCode = (String) app.session.get("city_code");
		cityName = (String) app.session.get("city_name");
		backButton = (Button) findViewById(AppUtil.getResourceId("btn_back"));
		titleText = (TextView) findViewById(AppUtil.getResourceId("top_title"));
		nextButton = (Button) findViewById(AppUtil.getResourceId("btn_next"));
		listView = (ListView) findViewById(AppUtil.getResourceId("cinema_list"));
		listProgress = (ProgressView) findViewById(AppUtil.getResourceId("progress_view"));
		sortButton = (Button) findViewById(AppUtil.getResourceId("sort_sp"));
		cinemaButton = (Button) findViewById(AppUtil.getResourceId("cinema_sp"));
		centerProgress = (ProgressView) findViewById(AppUtil.getResourceId("progress_view_center"));
		// getLastLocation is inherited; the position set here is the origin for distance sorting
		// in docompare.
		Location location = getLastLocation();
		if (location != null) {
			longitude = location.getLongitude();
			latitude = location.getLatitude();
		} else {
			// Fallback position when no last known location is available
			longitude = 121.47494494915009;
			latitude = 31.234914894041356;
		}
		Intent intent = getIntent();
		movieId = intent.getStringExtra("movieId");
		movieName = intent.getStringExtra("movieName");
		// The title may be set three times and the last write wins: movieName when a movie id was
		// passed, otherwise the generic cinema title.
		if (!TextUtils.isEmpty(movieId))
			titleText.setText(AppUtil.getResourceStringId("gewara_top_title_selectcinema"));
		backButton.setVisibility(View.INVISIBLE);
		nextButton.setVisibility(View.INVISIBLE);
		if (!TextUtils.isEmpty(movieId))
			titleText.setText(movieName);
		else
			titleText.setText(AppUtil.getResourceStringId("gewara_top_title_cinema"));
		// Starts the subway list task when needCountyLoad is set; the field starts as true.
		if (needCountyLoad)
			new GetSubwayListTask(this).execute();
		rangeNames = getResources().getStringArray(AppUtil.getResourceArrayId("gewara_cinema"));
		sortNames = getResources().getStringArray(AppUtil.getResourceArrayId("gewara_sort"));
		sortDropDownNames = getResources().getStringArray(AppUtil.getResourceArrayId("gewara_sort_drop_down"));
		// sortMode starts at 0, so the first label is built from sortNames[0] followed by a space.
		sortButton.setText("按" + sortNames[sortMode] + " ");
		sortButton.setOnClickListener(new SortButtonClickListener(this));
		TextView emptyText = new TextView(CinemaListActivity.this);
		emptyText.setText("没有影院...");
		emptyText.setGravity(Gravity.CENTER);
		listView.setEmptyView(emptyText);
		// The empty view must be in the window for setEmptyView to display it, so it is added as a
		// full-size content view.
		addContentView(emptyText, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
		listView.setOnItemClickListener(new CinemaItemClickListener(this));
		// loadCinemas reads rangeNames and cinemaButton, so it must run after both are set up.
		loadCinemas();
		// The scroll listener is attached only after the first load has started.
		listView.setOnScrollListener(new CinemaScrollListener(this));
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case -3:
			AlertDialog.Builder builder0 = null;
			builder0 = new AlertDialog.Builder(this);
			builder0.setTitle(AppUtil.getResourceStringId("gewara_network_error_title"));
			builder0.setMessage(AppUtil.getResourceStringId("gewara_network_error_message"));
			// Confirm hands off to CinemaListReloadListener and cancel to NoOpDialogListener.
			builder0.setPositiveButton(AppUtil.getResourceStringId("gewara_confirm"), new CinemaListReloadListener(this));
			builder0.setNegativeButton(AppUtil.getResourceStringId("gewara_cancel"), new NoOpDialogListener(this));
			dialog = builder0.create();
			break;
		default:
			dialog = super.onCreateDialog(id);
		}
		return dialog;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean back = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back cancels any page load still held, passing false, then finishes; for this key it
			// never reaches super.
			if (cinemaLoadTask != null) {
				cinemaLoadTask.cancel(false);
			}
			finish();
			return true;
		} else {
			back = super.onKeyDown(keyCode, event);
		}
		return back;
	}
}
