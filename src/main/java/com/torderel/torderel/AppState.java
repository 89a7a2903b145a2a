/*
 * Holds process-wide mutable state as public static fields that any class can read or write
 * directly: the application handle, status flags, retry and selection counters, cached card, goods
 * and favourite lists, and location strings. One copy exists per process and nothing here guards
 * access, so each caller relies on the others' write order.
 */
package com.torderel.torderel;

import android.app.Activity;

import com.torderel.torderel.model.CcardHistoryModel;
import com.torderel.torderel.model.GoodsItem;

import java.util.ArrayList;

public class AppState {
	public static IApplication app = null;

	public static boolean isDebugMode = false;

	public static int pageIndex = 0;

	public static int tabIndex;

	public static int retryCount = 0;

	public static String lastCardNo = "";

	public static boolean loginEnabled = true;

	public static boolean networkReady = true;

	public static boolean hasUpdate = false;

	public static boolean forceUpdate = false;

	public static String lastPhone = "";

	public static String lastAccount = "";

	/**
	 * activityStack is built once when the class loads; the lists further down start null until
	 * some caller assigns them.
	 */
	public static ArrayList<Activity> activityStack = new ArrayList<Activity>();

	/**
	 * Only the three gas counters are given 0 explicitly; gasPaymentIndex and gameRechargeIndex
	 * get Java's default 0 as well.
	 */
	public static int gasPaymentIndex, gasCountA = 0, gasCountB = 0,
			gasCountC = 0, gameRechargeIndex;
	public static int gameCountA = 0, gameCountB = 0, gameCountC = 0;
	/**
	 * The two selected indices start at -1, unlike the other int fields here, which start at 0.
	 */
	public static int selectedGameIndex = -1;
	public static int selectedGasIndex = -1;
	public static int goodsIndex;
	public static String defaultCity = "深圳";

	public static boolean isBusy = false;

	public static boolean isLoaded = false;
	
	public static String longitude = "";
	
	public static String latitude = "";

	public static ArrayList<CcardHistoryModel> gasCardInfos;
	public static ArrayList<CcardHistoryModel> gameCardInfos;
	public static ArrayList<GoodsItem> gasStations;

	/** 1 when an app / service / upgrade notice is pending (More tab, home icons). */
	public static int goodsCountA, goodsCountB, goodsCountC;
	public static ArrayList<CcardHistoryModel> favourites;
	public static int swipeStatus;
	public static String boxExtraCode, boxExtraData;
}
