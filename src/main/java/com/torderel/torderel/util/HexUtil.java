package com.torderel.torderel.util;

/**
 * Hex text of bytes: two upper-case digits a byte.
 */
public class HexUtil {

	private static final char[] DIGITS = "0123456789ABCDEF".toCharArray();

	public static String toHex(byte[] data) {
		StringBuilder sb = new StringBuilder(data.length * 2);
		for (byte b : data) {
			sb.append(DIGITS[(b >> 4) & 0xf]).append(DIGITS[b & 0xf]);
		}
		return sb.toString();
	}

	public static byte[] fromHex(String hex) {
		byte[] out = new byte[hex.length() / 2];
		for (int i = 0; i < out.length; i++) {
			out[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
		}
		return out;
	}

	/** Each byte of the hex text as an unsigned value 0-255. */
	public static short[] hexToShorts(String hex) {
		byte[] bytes = fromHex(hex);
		short[] out = new short[bytes.length];
		for (int i = 0; i < bytes.length; i++) {
			out[i] = (short) (bytes[i] & 0xff);
		}
		return out;
	}
}
