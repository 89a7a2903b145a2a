/*
 * Home screen that shows the current city's hot movies in a gallery, with the selected movie's
 * name, score and highlight below it. onCreate reads the city code and name from app.session, then
 * either loads the feed from the session cache or starts HotMovieFeedTask; changeCity repeats this
 * for a newly chosen city. The session is the shared state: "city_code", "city_name",
 * "gps_cur_location" and the hot movie cache are read and written here and by the listener,
 * receiver and thread classes this activity creates. Location updates pass through
 * onLocationChanged to a GpsCityThread, and a one-minute retry is scheduled when no last location
 * exists at startup.
 */
package com.dorrimex.movie;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrimex.BaseActivity;
import com.dorrimex.GewaraApp;
import com.dorrimex.adapter.MovieGalleryAdapter;
import com.dorrimex.cache.HotMovieCache;
import com.dorrimex.db.DatabaseHelper;
import com.dorrimex.util.AppUtil;
import com.dorrimex.util.Constant;
import com.dorrimex.util.ErrorCode;
import com.dorrimex.location.LocationUtil;
import com.dorrimex.util.StringUtils;
import com.dorrimex.xml.model.City;
import com.dorrimex.xml.model.CityFeed;
import com.dorrimex.xml.model.HotMovie;
import com.dorrimex.xml.model.HotMovieFeed;
import com.dorrimex.xml.model.LoginFeed;

import java.util.Vector;

/**
 * 首页
 * 
 */
public class HotMovieActivity extends BaseActivity {

	private Button 	backButton;
	private Button 	nextButton;
	private TextView titleView;
	LinearLayout choosePlaceLayout;
	private TextView movieNameView;
	private TextView pointView;
	private TextView highlightView;
	private LinearLayout highlightLayout;
	private Gallery 	movieGallery;
	ImageView 			bannerImage;
	
	LoginFeed 		loginFeed;
	Location lastLocation = null;
	TextView cityNameView;
	
	HotMovieFeed 	hotMovieFeed;
	ProgressDialog 	progressDialog;

	
	private CityFeed 		cityFeed;
	private DatabaseHelper dbHelper;
	Handler 	handler;
	/**过度广告图*/
	ImageView 			exitAdView;
	ImageView 			transparentImage;
	private BroadcastReceiver changeReceiver;
	private String token;
	private String userId;
	private Dialog dialog;

	/**
	 * 查询缓存信息
	 * 
	 * @return
	 */
	final ErrorCode loadCachedHotMovies(String cityCode) {
		// Returns failure when there is no cache, no entry for the city, or the entry has a null
		// list; otherwise success carrying the feed. An empty list still counts as success, and
		// setHotMovieList then shows the change-city dialog.
		ErrorCode errorCode;
		HotMovieCache hotMovieCache = (HotMovieCache)app.session.get(GewaraApp.CACHE_KEY_HOTMOVIE);
		if (hotMovieCache == null) {
			errorCode = ErrorCode.getFailure("");
		} else {
			if (!hotMovieCache.hotMovieMap.containsKey(cityCode)) {
				errorCode = ErrorCode.getFailure("");
			} else {
				HotMovieFeed hotMovieFeed = (HotMovieFeed) hotMovieCache.hotMovieMap.get(cityCode);
				if (hotMovieFeed.getHotMovieList() == null) {
					errorCode = ErrorCode.getFailure("");
				} else {
					errorCode = ErrorCode.getSuccessReturn(hotMovieFeed);
				}
			}
		}
		return errorCode;
	}

	/**
	 * 缓存城市的热映电影，已有缓存时不覆盖
	 */
	void saveHotMovieCache(HotMovieFeed feed, String code) {
		// An existing entry for the code is kept, so a newer feed for the same city is dropped
		// until clearMovieCache removes the whole cache.
		HotMovieCache hotMovieCache = (HotMovieCache) app.session.get(GewaraApp.CACHE_KEY_HOTMOVIE);
		if (hotMovieCache == null) {
			hotMovieCache = new HotMovieCache();
		}
		if (!hotMovieCache.hotMovieMap.containsKey(code)) {
			hotMovieCache.hotMovieMap.put(code, feed);
		}
		// Putting the cache back each time makes sure a newly created cache reaches the session.
		app.session.put(GewaraApp.CACHE_KEY_HOTMOVIE, hotMovieCache);
	}

	/**
	 * 切换城市并加载该城市的热映电影
	 */
	void changeCity(String newCityName) {
		// The name is stored first because the code is derived from it, and both go to the session
		// before loading so other screens see the new city.
		cityName = newCityName;
		app.session.put("city_name", cityName);
		cityCode = cityNameToCode(cityName);
		app.session.put("city_code", cityCode);
		ErrorCode errorCode = loadCachedHotMovies(cityCode);
		if (errorCode.isSuccess()) {
			hotMovieFeed = null;
			hotMovieFeed = (HotMovieFeed) errorCode.getRetval();
			setHotMovieList();
		} else {
			// On a cache miss the feed is fetched asynchronously for the new code.
			new HotMovieFeedTask(this).execute(cityCode);
		}
		cityNameView.setText(cityName);
		choosePlaceLayout.setVisibility(View.VISIBLE);
		// Runs after the session holds the new name and code, so the saved values are the new
		// city's.
		AppUtil.saveCityInfo(this, app);
	}

	/**
	 * 清除与城市相关的缓存
	 */
	void clearMovieCache() {
		// Removes six city-related caches; the next saveHotMovieCache then starts from an empty
		// HotMovieCache.
		app.session.remove(GewaraApp.CACHE_KEY_HOTMOVIE);
		app.session.remove(GewaraApp.CACHE_KEY_FUTUREMOVIE);
		app.session.remove(GewaraApp.CACHE_KEY_MOVIEDETAIL);
		app.session.remove(GewaraApp.CACHE_KEY_CINEMADETAIL);
		app.session.remove(GewaraApp.CACHE_KEY_CINEMALIST);
		app.session.remove(GewaraApp.CACHE_KEY_COUNTYLIST);
	}

	/**
	 * 根据城市名查询城市代码
	 * 
	 * @param cityName
	 * @return
	 */
	String cityNameToCode(String cityName) {
		// The lookup tries the session city feed first, then the database, then the fixed default.
		// For example, a name missing from the feed while dbHelper is null returns "310000". A
		// null name never matches in the loop but is still passed to the database lookup.
		if (cityFeed != null && cityFeed.getCityList() != null) {
			for (int i = 0; i < cityFeed.getCityList().size(); i++) {
				City city = cityFeed.getCity(i);
				AppUtil.log(TAG, city.cityname + "=" + cityName);
				if (cityName != null && cityName.equals(city.cityname)) {
					String cityCode = city.citycode;
					AppUtil.log(TAG, "code=" + cityCode);
					return cityCode;
				}
			}
		} else {
			AppUtil.log(TAG, "cityName2Code failure,cityFeed=" + cityFeed);
		}
		// dbHelper is null when database setup failed in onCreate, which skips this step.
		City city = dbHelper != null ? dbHelper.getCity(cityName) : null;
		if (city != null) {
			return city.citycode;
		}
		AppUtil.log(TAG, "cityName2Code failure,set code=310000");
		return "310000";
	}

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(AppUtil.getResourceLayoutId("gewara_hot_movie"));
		cityFeed = (CityFeed) app.session.get("cityFeed");
		/** 创建数据库 */
		try {
			// If creating or opening the database throws, dbHelper is set to null so
			// cityNameToCode and onDestroy skip it.
			dbHelper = DatabaseHelper.GetInstance(HotMovieActivity.this);
			dbHelper.createDataBase();
			// 打开数据库
			dbHelper.openDataBase();
		} catch (Exception e) {
			e.printStackTrace();
			dbHelper = null;
		}
		// The receiver listens for the two change actions and is unregistered in onDestroy.
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("change_setting_change");
		intentFilter.addAction("change_hotmovie");
		changeReceiver = new HotMovieChangeReceiver(HotMovieActivity.this);
		registerReceiver(changeReceiver, intentFilter);
		cityNameView = (TextView) findViewById(AppUtil.getResourceId("main_nowPlace"));
		choosePlaceLayout = (LinearLayout) findViewById(AppUtil.getResourceId("main_choosePlace"));
		backButton = (Button) findViewById(AppUtil.getResourceId("btn_back"));
		titleView = (TextView) findViewById(AppUtil.getResourceId("top_title"));
		nextButton = (Button) findViewById(AppUtil.getResourceId("btn_next"));
		nextButton.setTextSize(15);
		cityNameView.setTextSize(15);
		// On large screens the city name size set just above is raised from 15 to 16.
		if(Constant.largeScreen){
			cityNameView.setTextSize(16);
		}
		movieNameView = (TextView) findViewById(AppUtil.getResourceId("hot_movie_name"));
		pointView = (TextView) findViewById(AppUtil.getResourceId("hot_movie_point"));
		highlightView = (TextView) findViewById(AppUtil.getResourceId("hot_movie_highlight"));
		highlightLayout= (LinearLayout) findViewById(AppUtil.getResourceId("yinhaoLayout"));
		highlightLayout.setVisibility(View.INVISIBLE);
		movieGallery = (Gallery) findViewById(AppUtil.getResourceId("hot_movie_gallery"));
		bannerImage = (ImageView) findViewById(AppUtil.getResourceId("hot_movie_banner"));
		exitAdView=(ImageView)findViewById(AppUtil.getResourceId("exitAdver"));
		exitAdView.setVisibility(View.INVISIBLE);
		transparentImage=(ImageView)findViewById(AppUtil.getResourceId("transparentImg"));
		transparentImage.setVisibility(View.INVISIBLE);
		
		backButton.setVisibility(View.GONE);
		choosePlaceLayout.setVisibility(View.VISIBLE);
		nextButton.setText(this.getResources().getString(com.dorrimex.util.AppUtil.getResourceStringId("gewara_top_title_future")));
		nextButton.setTextColor(Color.WHITE);
		titleView.setText(AppUtil.getResourceStringId("gewara_top_title_hot"));
		choosePlaceLayout.setOnClickListener(new CitySettingClickListener(this));
		nextButton.setOnClickListener(new FeatureMovieClickListener(this));
		bannerImage.setOnClickListener(new HotMovieNoOpClickListener(this));
		exitAdView.setOnClickListener(new SlideAnimationClickListener(this));
		transparentImage.setOnClickListener(new SlideHideClickListener(this));
		userId = (String)app.session.get("torderel_user_id");
		token 		 = (String)app.session.get("token");
		// The handler must exist before the retry is posted at the end of onCreate and before
		// onDestroy removes it.
		handler = new HotMovieMessageHandler(this);
		lastLocation = getLastLocation();
		cityCode = (String) app.session.get("city_code");
		cityName = (String) app.session.get("city_name");
		if(lastLocation != null){
			app.session.put("gps_cur_location", lastLocation);
		}

		Thread gpsThread = new Thread(new LocationPollingRunnable(this));
		gpsThread.start();
		cityNameView.setText(cityName);
		choosePlaceLayout.setVisibility(View.VISIBLE);
		// This local shadows the field but reads the same session value.
		String cityCode = (String) app.session.get("city_code");
		ErrorCode errorCode = loadCachedHotMovies(cityCode);
		if (errorCode.isSuccess()) {
			hotMovieFeed = (HotMovieFeed) errorCode.getRetval();
			setHotMovieList();
		} else {
			new HotMovieFeedTask(this).execute(cityCode);
		}
		// userId and token come from the session and either may be null.
		new CheckLoginTask(this).execute(userId,token);
		// With no last location this waits 200 ms on the UI thread, asks the location manager to
		// push, and schedules locationRetryTask one minute later.
		if(getLastLocation() == null){
			try {
				Thread.sleep(200);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			mLocationManager.push();
			handler.postDelayed(locationRetryTask, ONE_MINUTE);
		}
	}

	
	/**
	 * Set to false in onDestroy.
	 */
	boolean running = true;
	/**
	 * Fallback result read by resolveCityName when the maps probe fails.
	 */
	String  geocodedCity = null;
	String cityName;
	String cityCode;
	/**
	 * 1000 * 60 = 60000 ms.
	 */
	public static final long ONE_MINUTE = 1000*60 * 1L;
	private Runnable locationRetryTask = new LocationLookupRunnable(this);


	/**
	 * If the maps class loads, the city comes from LocationUtil. If that probe or the lookup
	 * throws, a GeocodeCityTask is started; it runs asynchronously, so the result here is any
	 * geocodedCity already set, else null. A null location returns null.
	 */
	String resolveCityName(Location location) {
		String currentCity = null;
		if (location != null) {
			try {
				Class.forName("com.google.android.maps.MapActivity");
				currentCity = LocationUtil.getCityFromLocation(location, HotMovieActivity.this);
			} catch (Exception e) {
				// Latitude and longitude are passed as decimal strings, e.g. 31.23 becomes
				// "31.23".
				new GeocodeCityTask(this).execute((new StringBuilder()).append(location.getLatitude()).toString(), (new StringBuilder()).append(location.getLongitude()).toString());
				if (geocodedCity != null) {
					currentCity = geocodedCity;
				}
			}
		}
		return currentCity;
	}
	
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog;
		switch (id) {
		// Network error dialog: confirm retries through RetryCityListener, cancel uses the no-op
		// listener.
		case -3:
			AlertDialog.Builder adb = new AlertDialog.Builder(this);
			adb.setTitle(AppUtil.getResourceStringId("gewara_network_error_title"));
			adb.setMessage(AppUtil.getResourceStringId("gewara_network_error_message"));
			adb.setPositiveButton(AppUtil.getResourceStringId("gewara_confirm"), new RetryCityListener(this));
			adb.setNegativeButton(AppUtil.getResourceStringId("gewara_cancel"), new HotMovieNoOpDialogListener(this));
			dialog = adb.create();
			break;
		default:
			dialog = super.onCreateDialog(id);
			break;
		}
		return dialog;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes the pending location retry so it cannot run after the activity is gone.
		handler.removeCallbacks(locationRetryTask);
		if (dbHelper != null) {
			dbHelper.closeDatabase();
		}
		try {
			// Both calls share one catch, so if destroy throws, the receiver is left registered;
			// any exception is swallowed.
			mLocationManager.destroy();
			unregisterReceiver(changeReceiver);
		} catch (Exception e1) {
		}
		running = false;
		// Saves the city once more so the last chosen city persists after exit.
		AppUtil.saveCityInfo(this,app);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isBack;
		// The back key always opens a quit confirmation instead of reaching super; other keys go
		// to super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(getString(AppUtil.getResourceStringId("gewara_confirm_to_quit")));
			builder.setTitle(getString(AppUtil.getResourceStringId("gewara_confirm")));
			builder.setPositiveButton(getString(AppUtil.getResourceStringId("gewara_ok")), new ExitDialogListener(this));
			builder.setNegativeButton(getString(AppUtil.getResourceStringId("gewara_cancel")), new HotMovieCancelListener(this));
			AlertDialog alert = builder.create();
			alert.show();
			isBack = false;
		} else {
			isBack = super.onKeyDown(keyCode, event);
		}
		return isBack;
	}

	@Override
	public void onLocationChanged(Location location) {
		// Only fixes inside China are stored, and each one starts its own GpsCityThread to resolve
		// the city.
		if (location != null && LocationUtil.positionInChina(location)) {
			app.session.put("gps_cur_location", location);
			GpsCityThread gpsCityThread = new GpsCityThread(this,location);
			gpsCityThread.start();
		}
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		// Paired with onStop: updates resume only when the app is in the foreground and the
		// manager exists.
		if(AppUtil.isAppOnForeground(this,this.getPackageName())&&mLocationManager!=null){
			mLocationManager.resume();
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// Re-reads the city name because another screen or the change receiver may have changed it
		// in the session.
		cityNameView.setText((String) app.session.get("city_name"));
		if (dialog != null) {
			// A dialog still showing is dismissed and shown again, so it is redisplayed after
			// resume.
			if (dialog.isShowing()) {
				dialog.dismiss();
				dialog.show();
			}
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		if(!AppUtil.isAppOnForeground(this,this.getPackageName())&&mLocationManager!=null){
			mLocationManager.pause();
		}
	}

	public void setHotMovieList() {
		// Needs hotMovieFeed set with a non-null list; the cache path guarantees this through
		// loadCachedHotMovies.
		if (hotMovieFeed.getHotMovieList().size() > 0) {
			MovieGalleryAdapter movieGalleryAdapter = new MovieGalleryAdapter(this, (Vector) hotMovieFeed.getHotMovieList());
			movieGallery.setAdapter(movieGalleryAdapter);
			movieGallery.setUnselectedAlpha(255);
			// With at least one movie the first one is selected and the click and selection
			// listeners are attached.
			movieGallery.setSelection(0);
			movieGallery.setOnItemClickListener(new HotMovieItemClickListener(this));
			movieGallery.setOnItemSelectedListener(new HotMovieSelectionListener(this));
		} else {
			// With no movies the gallery gets an empty adapter and a blank HotMovie clears the
			// labels before the change-city prompt.
			MovieGalleryAdapter movieGalleryAdapter = new MovieGalleryAdapter(this, (Vector) hotMovieFeed.getHotMovieList());
			movieGallery.setAdapter(movieGalleryAdapter);
			HotMovie hotMovie = new HotMovie();
			setMovieInfo(hotMovie);
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(getString(AppUtil.getResourceStringId("gewara_change_city_title")));
			builder.setMessage(getString(AppUtil.getResourceStringId("gewara_change_city_message")))
					.setCancelable(true)
					.setPositiveButton(getString(AppUtil.getResourceStringId("gewara_confirm")), new HotMovieDismissListener(this));
			// Kept in the field so onResume can show it again.
			dialog = builder.create();
			dialog.show();
		}
	}

	public void setMovieInfo(HotMovie hotMovie) {
		movieNameView.setText(StringUtils.replaceWhiteSpace(hotMovie.movieName));
		pointView.setText(hotMovie.generalMark);
		// TextUtils.isEmpty also covers null, so a missing highlight hides the quote layout.
		if (TextUtils.isEmpty(hotMovie.highlight)) {
			highlightLayout.setVisibility(View.INVISIBLE);
		} else {
			highlightView.setText(hotMovie.highlight);
			highlightLayout.setVisibility(View.VISIBLE);
		}
	}

}
