package com.torderel.torderel.util;

/**
 * Base64 text of bytes with line breaks (android.util.Base64.DEFAULT).
 */
public class Base64Encoder {

	public static String encodeWithSpaces(byte[] data) {
		return android.util.Base64.encodeToString(data, android.util.Base64.DEFAULT);
	}
}
