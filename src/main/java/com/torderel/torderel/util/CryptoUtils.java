package com.torderel.torderel.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The MD5 digest as upper-case hex (HexUtil), under the names its callers use for passwords,
 * PINs and the work-key check.
 */
public class CryptoUtils {

	public static String md5(byte[] data) {
		try {
			return HexUtil.toHex(MessageDigest.getInstance("MD5").digest(data));
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	public static String hash(byte[] data) {
		return md5(data);
	}

	public static String digest(byte[] data) {
		return md5(data);
	}

	public static String encrypt(byte[] data) {
		return md5(data);
	}

	public static String encode(byte[] data) {
		return md5(data);
	}
}
