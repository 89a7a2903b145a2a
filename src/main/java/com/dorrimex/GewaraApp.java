/*
 * Process-wide state shared by the activities: device details, city, cache keys, the session map
 * and the list of open activities. getInstance creates one instance on its first call and returns
 * that same object afterward, so all callers see the same fields.
 */
package com.dorrimex;

import com.dorrimex.xml.model.SeatInfoFeed;
import com.dorrimex.xml.model.TicketOrderFeed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GewaraApp {
	public static String CACHE_KEY_HOTMOVIE="hot_movie_activity";
	public static String CACHE_KEY_FUTUREMOVIE="future_movie_activity";
	public static String CACHE_KEY_CINEMALIST="all_cinema_list_activity";
	public static String CACHE_KEY_MOVIEDETAIL="movie_detail_activity";
	public static String CACHE_KEY_CINEMADETAIL="cinema_detail_activity";
	public static String CACHE_KEY_COUNTYLIST="cinema_county_code_list";
	public static String CACHE_KEY_CINEMAPLAYMOVIELIST="cinema_play_movie_list";
	
	public String deviceid;

	public String osVersion;

	public String[] rows;

	public String[] cols;

	public String citycode;

	public String mobileType;

	public String version;
	
	public int menuCurAct;
	
	/**
	 * Shown keys include "torderel_user_id", "torderel_id", "token", "city_name", "city_code" and
	 * "gps_cur_location".
	 */
	public final HashMap session = new HashMap();

	/**
	 * This is only the default root; SplashScreen.init replaces it with the external storage
	 * directory, or with /flash, when one of them exists.
	 */
	public String root = "/sdcard";
	
	/**
	 * Holds activities in the order BaseActivity.onCreate added them, and CityChangeReceiver reads
	 * the last entry as the top one.
	 */
	public List activityManager = new ArrayList();
	
	public SeatInfoFeed seatInfoFeed;
	
	public TicketOrderFeed ticketOrderFeed;
	private static GewaraApp instance = null;
	
	public static GewaraApp getInstance() {

		if (instance == null) {
			instance = new GewaraApp();
		}
		return instance;
	}
}
