package com.torderel.torderel.util;

/**
 * Older name of AppLog, kept for its callers.
 */
public class LogStub {

	public static void logMessage(String msg) {
		AppLog.debug(msg);
	}

	public static void logDebugMessage(String msg) {
		AppLog.debug(msg);
	}

	public static void logDebugException(String msg, Throwable t) {
		AppLog.error(msg + ": " + t);
	}

	public static void logTrace(String msg, Throwable t) {
		AppLog.debug(msg + ": " + android.util.Log.getStackTraceString(t));
	}
}
