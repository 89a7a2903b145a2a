/*
 * The app's first screen prepares storage, reads the screen metrics and login parameters, fills
 * app.session and starts location tracking. If the network is up, it then starts AdImageLoadTask.
 * The task, its error dialog -3 and the no-network dialog all end either in HotMovieLauncher or in
 * finishing this activity. Fields without modifiers hold the views and ad state that
 * AdImageLoadTask and its listeners read and write directly.
 */
package com.dorrimex;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorrimex.adapter.ImageLoader;
import com.dorrimex.util.AppUtil;
import com.dorrimex.util.Constant;
import com.dorrimex.xml.model.ADImageFeed;

import java.io.File;
import java.util.ArrayList;

public class SplashScreen extends BaseActivity {
	
	private String userId;
	
    private String iboxId;
    
    private String token;

    private Location lastLocation;

	RelativeLayout layout;
	
	Handler handler=new Handler();

	ImageView adImage;

	TextView loadingText;

	ProgressBar progressBar;

	ADImageFeed adFeed;

	Bitmap adBitmap;

	ImageLoader imageLoader;

	/**
	 * Delay in milliseconds before trackingTask runs.
	 */
	public static final long ONE_MINUTE = 60000;

	private Runnable trackingTask = new LocationRefreshTask(
			this);

	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(AppUtil.getResourceLayoutId("gewara_splash"));
		init();
		imageLoader = new ImageLoader(this);
		int screenWidth;
		int screenHeight;
		float density;
		DisplayMetrics dm = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		density = dm.density;
		AppUtil.log(TAG, "device screen: "+screenWidth+"*"+screenHeight+" desity: "+density);
		// Below 240 dpi counts as a small screen. loadSession reads this flag, so it must be set
		// before loadSession runs.
		if(dm.densityDpi<240){
			Constant.largeScreen = false;
		}else{
			Constant.largeScreen = true;
		}

		layout = (RelativeLayout) findViewById(AppUtil.getResourceId("layout"));
		loadingText = (TextView) findViewById(AppUtil.getResourceId("tv_load"));
		adImage = (ImageView) findViewById(AppUtil.getResourceId("ad"));
		progressBar = (ProgressBar) findViewById(AppUtil.getResourceId("progressbar"));

		// The views are looked up first because loadSession may hide progressBar.
		loadSession();
	}

	private void loadSession() {

		SharedPreferences preference = this.getSharedPreferences(
				"Gewara", MODE_PRIVATE);
		SharedPreferences.Editor editor = preference.edit();
		
		Intent intent = getIntent();
		ArrayList<String> loginParams = intent.getStringArrayListExtra("IBOXPAYLOGINPARAM");
		// The login values arrive in the order userId, iboxId, token. With no extra, these fields
		// keep their previous values, which may be null.
		if(loginParams != null&&loginParams.size()>0) {
			userId = loginParams.get(0);//TordeRelUserId
			iboxId = loginParams.get(1);
			token = loginParams.get(2);
		}
		String loginUserId = userId;
		String loginIboxId = iboxId;
		String loginToken = token;
		this.userId = loginUserId;
		this.iboxId = loginIboxId;
		this.token = loginToken;
		
		SharedPreferences mPref = this.getSharedPreferences("Gewara",
				MODE_PRIVATE);
		SharedPreferences.Editor mEditor = mPref.edit();
		String lastIboxUserId = mPref.getString("torderel_user_id", null);
		// A different stored user id causes the saved phone to be cleared before the new id
		// replaces it; a first run with no stored id clears nothing.
		if(lastIboxUserId!=null&&!lastIboxUserId.equals(userId)){
			//清理
			mEditor.remove("phone");
			mEditor.commit();
		}
		mEditor.putString("torderel_user_id",  userId);
		mEditor.commit();
		
		app.session.put("torderel_user_id",  userId);
		app.session.put("torderel_id", iboxId);
		app.session.put("token", token);
		// Lowers the seat thumbnail and zoom limits to 20 and 30 on screens under 240 dpi.
		if(!Constant.largeScreen){
			Constant.SEAT_THUMB_NUM = 20;
			Constant.ZOOM_MAX_NUM = 30;
		}
		String cityCode = preference.getString("city_code", null);
		String cityName = preference.getString("city_name", null);
		// Both saved values are needed. If either is missing, the session gets the default city
		// with code 310000.
		if (cityCode != null && cityName != null) {
			app.session.put("city_name", cityName);
			app.session.put("city_code", cityCode);
		} else {
			app.session.put("city_name", "上海");
			app.session.put("city_code", "310000");
		}
		startTracking();
		// With no network, the dialog from checkNetwork takes over, and its settings button leads
		// back here through onActivityResult.
		if (checkNetwork()) {
			progressBar.setVisibility(View.GONE);
			new AdImageLoadTask(this)
			.execute(new Void[] { null });
		}
	}

	public void init() {
		// Picks the storage root: external storage when it is mounted and present, otherwise
		// /flash if that exists. In both cases the gewara, images and download folders are
		// created; if neither is usable, app.root keeps its default.
		boolean isSdCard = Environment.getExternalStorageState().equals(
				"mounted");
		if (isSdCard) {
			File sd_root = Environment.getExternalStorageDirectory();
			if (sd_root.exists()) {
				app.root = sd_root.toString();
				File gewara = new File(sd_root + "/gewara");
				if (!gewara.exists()) {
					gewara.mkdirs();
				}
				File image = new File(sd_root + "/gewara/images");
				if (!image.exists()) {
					image.mkdirs();
				}
				File download = new File(sd_root + "/gewara/download");
				if (!download.exists()) {
					download.mkdirs();
				}

			} else {
				AppUtil.log(TAG, "sdcard not use!");

			}
		} else {
			File sd_root = new File("/flash");
			if (sd_root.exists()) {
				app.root = sd_root.toString();
				File gewara = new File(sd_root + "/gewara");
				if (!gewara.exists()) {
					gewara.mkdirs();
				}
				File image = new File(sd_root + "/gewara/images");
				if (!image.exists()) {
					image.mkdirs();
				}
				File download = new File(sd_root + "/gewara/download");
				if (!download.exists()) {
					download.mkdirs();
				}
			} else {
				AppUtil.log(TAG, "/false not use!");
			}
		}

	}

	protected boolean checkNetwork() {
		ConnectivityManager connectivityManager = (ConnectivityManager) this
				.getSystemService(CONNECTIVITY_SERVICE);
		NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
		if ((activeNetInfo != null) && activeNetInfo.isAvailable()) {
			return true;
		} else {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(getString(AppUtil.getResourceStringId("gewara_checknetwork_title")));
			builder
					.setMessage(getString(AppUtil.getResourceStringId("gewara_checknetwork_message")))
					.setCancelable(false)
					.setPositiveButton(
							getString(AppUtil.getResourceStringId("gewara_confirm")),
							new WirelessSettingsListener(this))
					.setNegativeButton(
							getString(AppUtil.getResourceStringId("gewara_cancel")),
							new ExitAppListener(this)).create().show();
			return false;
		}
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		AppUtil.log(TAG, "requestCode=" + requestCode + ",resultCode="
				+ resultCode);
		// Request codes 1 and 2 rerun loadSession, which checks the network again. Code 2 is the
		// wireless settings screen opened from the no-network dialog.
		if (2 == requestCode
				|| 1 == requestCode) {
			loadSession();
		}
	}

	/**
	 * Id -3 is shown by AdImageLoadTask after a failed load. Confirm starts that task again, and
	 * cancel goes on to HotMovieActivity without the ad.
	 */
	protected Dialog onCreateDialog(int id) {
		Dialog dialog;
		switch (id) {
		case -3:
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(AppUtil
					.getResourceStringId("gewara_network_error_title"));
			builder.setMessage(AppUtil
					.getResourceStringId("gewara_network_error_message"));
			builder.setPositiveButton(AppUtil
					.getResourceStringId("gewara_confirm"),
					new RetryLoadListener(this));
			builder.setNegativeButton(AppUtil
					.getResourceStringId("gewara_cancel"), new HotMovieLauncher(this));
			dialog = builder.create();
			break;
		default:
			dialog = super.onCreateDialog(id);
		}
		return dialog;

	}

	/**
	 * Null locations are ignored, so the last stored location stays in the session.
	 */
	public void onLocationChanged(Location location) {
		if (location != null) {
			app.session.put("gps_cur_location", location);
		}
	}

	public void startTracking() {

		try {
			// Waits 200 ms on the calling thread before asking for the last location.
			Thread.sleep(200);
		} catch (InterruptedException i) {
			i.printStackTrace();
		}
		lastLocation = getLastLocation();
		// With no last location the manager's push is called; otherwise the known location is
		// stored in the session at once.
		if (lastLocation == null) {
			mLocationManager.push();
		} else {
			onLocationChanged(lastLocation);
		}
		// trackingTask runs a single time, one minute after this call.
		handler.postDelayed(trackingTask, ONE_MINUTE);

	}
}
