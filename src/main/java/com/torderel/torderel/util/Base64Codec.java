package com.torderel.torderel.util;

/**
 * Base64 text of bytes (android.util.Base64 with the given flags).
 */
public class Base64Codec {

	public static String decodeToString(byte[] data, int flags) {
		return android.util.Base64.encodeToString(data, flags);
	}
}
