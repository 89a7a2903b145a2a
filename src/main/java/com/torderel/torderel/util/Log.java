package com.torderel.torderel.util;

/**
 * Older name of AppLog, kept for its callers.
 */
public class Log {

	public static void d(String msg) {
		AppLog.debug(msg);
	}
}
