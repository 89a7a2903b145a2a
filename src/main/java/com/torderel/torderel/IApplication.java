/*
 * Sets up process-wide state when the application starts. It publishes itself through the static
 * instance and AppState.app, and starts a Baidu location client with its listener. It also builds
 * one shared DefaultHttpClient, fills a static list of 24 page names, starts
 * ListenerBroadcastService and opens an image loader in an app subdirectory. The static getters
 * return null until onCreate has run.
 */
package com.torderel.torderel;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.LocationClientOption.LocationMode;
import com.torderel.torderel.dao.UserInfoDao;
import com.torderel.torderel.image.PooledImageLoader;
import com.torderel.torderel.model.UserModel;
import com.torderel.torderel.net.HttpRequester;
import com.torderel.torderel.util.AppPreferences;
import com.torderel.torderel.util.CommonUtils;
import com.torderel.torderel.util.LogStub;
import com.torderel.torderel.util.StorageUtil;

import java.io.IOException;
import java.util.ArrayList;

import org.apache.http.impl.client.DefaultHttpClient;

public class IApplication extends Application {
	public static IApplication instance;
	LocationClient locationClient;
	private BaiduLocationReceiver locationListener;
	/**
	 * A single client is shared by the whole process; onTerminate shuts down its connection
	 * manager.
	 */
	private static DefaultHttpClient httpClient;
	public static DefaultHttpClient getHttpClient(){
		return httpClient;
	}

	/**
	 * Filled once in onCreate; the getter hands out the list itself, so callers see and share the
	 * same instance.
	 */
	private static ArrayList<String> whitelistUrls;
	public static ArrayList<String> getWhitelistUrls() {
		return whitelistUrls;
	}


	private void shutdownHttpClient() {
		if (httpClient != null && httpClient.getConnectionManager() != null) {
			httpClient.getConnectionManager().shutdown();
		}
	}


	/**
	 * The listener and options are set before start, and requestLocation is only issued once the
	 * client is running.
	 */
	private void initLocation(){
		locationClient = new LocationClient(getApplicationContext());
		locationListener = new BaiduLocationReceiver(this);
		locationClient.registerLocationListener(locationListener);
		configureLocation();
		locationClient.start();
		locationClient.requestLocation();
	}



	private void configureLocation(){
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationMode.Hight_Accuracy);
		// With a scan span of 5000 ms, location updates repeat every five seconds instead of
		// arriving once, in GCJ-02 coordinates.
		option.setScanSpan(5000);
		option.setCoorType("gcj02");
		locationClient.setLocOption(option);
	}

	private PooledImageLoader imageCache;
	/**
	 * Stays null if creating the image directory threw an IOException in onCreate.
	 */
	public PooledImageLoader getImageCache() {
		return imageCache;
	}

	/**
	 * An empty or missing "user_account" returns null without a database query; otherwise the
	 * result is whatever UserInfoDao finds for that mobile number, which may itself be null.
	 */
	public UserModel getLoggedInUser() {
		SharedPreferences sp = AppPreferences.getPreferences(this);
		String userAccount = sp.getString("user_account", "");

		UserModel user = null;
		if (CommonUtils.isValidString(userAccount)) {
			user = UserInfoDao.getInstance(this).findByMobile(userAccount);
		}
		return user;
	}

	/**
	 * Does nothing before initLocation has run or while the client is already started.
	 */
	public void restartLocation(){
		if(locationClient!=null && locationClient.isStarted()==false){
			locationClient.start();
			locationClient.requestLocation();
		}
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		initLocation();
		AppState.app = this;

		LogStub.logMessage("IApplication onCreate");

		// The cast requires createHttpClient to return a DefaultHttpClient; any other type throws
		// ClassCastException and stops the rest of onCreate.
		httpClient=(DefaultHttpClient) HttpRequester.createHttpClient(this);

		whitelistUrls = new ArrayList<String>();
		whitelistUrls.add("balanceQuery.htm");
		whitelistUrls.add("paySHWegIbox.htm");
		whitelistUrls.add("cooperationOrderPay.htm");
		whitelistUrls.add("transferOrderPay.htm");
		whitelistUrls.add("getBJWEGPay.htm");
		whitelistUrls.add("getElecSurplus.htm");
		whitelistUrls.add("getWaterPay.htm");
		whitelistUrls.add("getElecPay.htm");
		whitelistUrls.add("getGasPay.htm");
		whitelistUrls.add("qrOrderPay.htm");
		whitelistUrls.add("setBankPayIbox.htm");
		whitelistUrls.add("setMobilePayIbox.htm");
		whitelistUrls.add("setWaterPayIbox.htm");
		whitelistUrls.add("setGasPayIbox.htm");
		whitelistUrls.add("setElecPayIbox.htm");
		whitelistUrls.add("transferOrderPayIbox.htm");
		whitelistUrls.add("setBJWEGPayIbox.htm");
		whitelistUrls.add("setQQPayIbox.htm");
		whitelistUrls.add("alipayOrderPayIbox.htm");
		whitelistUrls.add("purchaseBoxOrderPayIbox.htm");
		whitelistUrls.add("purchaseBoxOrderQuery.htm");
		whitelistUrls.add("authCard.htm");
		whitelistUrls.add("alipayOnlinePayIbox.htm");
		whitelistUrls.add("setQQPayIbox_v2.htm");

		try {
			startService(new Intent(this, ListenerBroadcastService.class));
		} catch (Exception e) {
			LogStub.logMessage("IApplication failed to start ListenerBroadcastService: " + e);
			e.printStackTrace();
		}

		try {
			// Devices below API level 14 get AppState.gasCountC = 1, and any exception during the
			// check also sets that flag.
			if (Build.VERSION.SDK_INT < 14) {
				AppState.gasCountC = 1;
			}
		} catch (Exception e) {
			AppState.gasCountC = 1;
		}
		try {
			String path = StorageUtil.getAppSubDir(this, "imagecache").getPath();
			// If getAppSubDir throws, imageCache stays null and getImageCache returns null.
			this.imageCache = new PooledImageLoader( path );
		} catch (IOException e) {
			e.printStackTrace();
		}
	}


	@Override
	public void onTerminate() {
		// Android calls onTerminate only in emulated processes, so on real devices the client
		// shutdown here does not run.
		super.onTerminate();
		shutdownHttpClient();
	}
}
