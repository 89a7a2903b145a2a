package com.torderel.driver.util;

import android.util.Log;

/**
 * 驱动日志
 */
public class AppLog {
    private static final String TAG = "driver";

    public static void info(String message) {
        Log.i(TAG, String.valueOf(message));
    }

    public static void debug(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void error(String message) {
        Log.e(TAG, String.valueOf(message));
    }
}
