package com.torderel.torderel.util;

import com.torderel.torderel.Consts;

/**
 * The app's log: thin wrappers over android.util.Log, silent unless Consts.DEBUG is set.
 * LogStub, Log and Util's logging names lead here.
 */
public class AppLog {

	private static final String TAG = "torderel";

	public static void debug(String msg) {
		debug(TAG, msg);
	}

	public static void debug(String tag, String msg) {
		if (Consts.DEBUG) android.util.Log.d(tag, String.valueOf(msg));
	}

	public static void error(String msg) {
		error(TAG, msg);
	}

	public static void error(String tag, String msg) {
		if (Consts.DEBUG) android.util.Log.e(tag, String.valueOf(msg));
	}

	public static void e(String tag, String msg) {
		error(tag, msg);
	}

	public static void warn(String tag, String msg) {
		if (Consts.DEBUG) android.util.Log.w(tag, String.valueOf(msg));
	}

	public static void verbose(String tag, String msg) {
		if (Consts.DEBUG) android.util.Log.v(tag, String.valueOf(msg));
	}

	public static void print(String msg) {
		debug(TAG, msg);
	}

	public static void log(String msg) {
		debug(TAG, msg);
	}
}
