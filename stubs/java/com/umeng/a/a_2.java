package com.umeng.a;

import android.content.Context;

/**
 * Stand-in for the Umeng analytics agent (obfuscated class com.umeng.a.a), which can't be had.
 * It sends nothing anywhere: session starts/ends and events are only written to the log.
 */
public class a_2 {

	private static final String TAG = "analytics";

	/** Session start of the app (splash, base screens). */
	public static void c(Context context) {
		android.util.Log.d(TAG, "start " + context.getClass().getSimpleName());
	}

	/** Debug mode switch. */
	public static void a(boolean flag) {
	}

	/** Session continue interval. */
	public static void a(long millis) {
	}

	/** Crash reporting switch. */
	public static void b(boolean flag) {
	}

	/** Screen paused. */
	public static void a(Context context) {
		android.util.Log.d(TAG, "pause " + context.getClass().getSimpleName());
	}

	/** Screen resumed. */
	public static void b(Context context) {
		android.util.Log.d(TAG, "resume " + context.getClass().getSimpleName());
	}

	/** Event with a label. */
	public static void a(Context context, String event, String label) {
		android.util.Log.d(TAG, "event " + event + ": " + label);
	}

	/** Event with a label. */
	public static void b(Context context, String event, String label) {
		a(context, event, label);
	}

	/** Event with a label. */
	public static void c(Context context, String event, String label) {
		a(context, event, label);
	}
}
