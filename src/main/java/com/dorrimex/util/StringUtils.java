package com.dorrimex.util;

/**
 * String helpers used by the XML handlers, the tasks and the screens.
 */
public class StringUtils {

	public static String md5(String s) {
		return ApiUtils.MD5(s);
	}

	/** "0" for null or empty text, so it can go to parseInt/parseLong/parseDouble. */
	public static String null2Zero(String s) {
		return s == null || s.length() == 0 ? "0" : s;
	}

	/** Removes every whitespace character. */
	public static String replaceWhiteSpace(String s) {
		return s == null ? null : s.replaceAll("\\s", "");
	}

	public static String trimAllWhitespace(String s) {
		return replaceWhiteSpace(s);
	}

	public static String trimForFront(String s) {
		return s == null ? null : s.trim();
	}

	/** Strips the given characters (whitespace when null) from the end. */
	public static String stripEnd(String s, String chars) {
		if (s == null) {
			return null;
		}
		int end = s.length();
		while (end > 0 && (chars == null ? Character.isWhitespace(s.charAt(end - 1)) : chars.indexOf(s.charAt(end - 1)) >= 0)) {
			end--;
		}
		return s.substring(0, end);
	}

	public static String substringBeforeLast(String s, String separator) {
		if (s == null || separator == null || separator.length() == 0) {
			return s;
		}
		int pos = s.lastIndexOf(separator);
		return pos < 0 ? s : s.substring(0, pos);
	}

	/** A mainland mobile number: 11 digits starting with 1. */
	public static boolean checkMobile(String mobile) {
		return mobile != null && mobile.matches("1\\d{10}");
	}

	/** Shortens a long title for a list row. */
	public static String clippingString(String s) {
		return s != null && s.length() > 12 ? s.substring(0, 11) + "…" : s;
	}
}
