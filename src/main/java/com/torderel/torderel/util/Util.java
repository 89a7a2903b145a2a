package com.torderel.torderel.util;

/**
 * Older names of CommonUtils helpers, kept for their callers.
 */
public class Util {

	public static boolean checkString(String s) {
		return CommonUtils.isValidString(s);
	}

	public static String toYuanByFen(String fen) {
		return CommonUtils.fenToYuan(fen);
	}

	public static String formatTimeToday(String yyyyMMddHHmmss) {
		return CommonUtils.formatDateTime(yyyyMMddHHmmss);
	}

	public static String getPercentage(String obj, String base) {
		return CommonUtils.calcPercent(obj, base);
	}

	public static String getFileMD5(String path) {
		return CommonUtils.fileMd5(path);
	}
}
