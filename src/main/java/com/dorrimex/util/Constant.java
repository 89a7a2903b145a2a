package com.dorrimex.util;

/**
 * Screen-dependent settings, set by SplashScreen.
 */
public class Constant {
	public static boolean largeScreen = true;
	/** Seat size (px) of the thumbnail seat map; SelectSeatActivity zooms to 40. */
	public static int SEAT_THUMB_NUM = 30;
	public static int ZOOM_MAX_NUM = 45;

	public static String makeLogTag(Class cls) {
		return "Gewara_" + cls.getSimpleName();
	}
}
