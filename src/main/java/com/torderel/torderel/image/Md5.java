package com.torderel.torderel.image;

import java.security.MessageDigest;

public class Md5 {
	/**
	 * The trailing space makes 17 chars. Only indices 0 to 15 are ever read.
	 */
	public final static char[] HEX_DIGITS = "0123456789abcdef "
			.toCharArray();

	/**
	 * @param input
	 *            md5加密前的字符串
	 * @return 由每个摘要字节的两个十六进制字符拼接成的字符串
	 */
	public static String md5(String input) {
		String value = null;
		try {
			value = new String(input);
			MessageDigest messageDigest = MessageDigest.getInstance("MD5");
			StringBuffer md5Str = new StringBuffer();
			byte[] digest = messageDigest.digest(value.getBytes());
			for (int i = 0; i < digest.length; i++) {
				int number = digest[i];
				if (number < 0) {
					// Maps the signed byte to 0..255 so d1 and d2 stay within 0..15. Example: -1
					// becomes 255, giving 15 and 15.
					number = 256 + number;
				}
				int d1 = number / 16;
				int d2 = number % 16;
				// Each char is appended on its own. Example: 'f' and 'f'
				// append "ff".
				md5Str.append(HEX_DIGITS[d1]).append(HEX_DIGITS[d2]);
			}
			value = md5Str.toString();
		} catch (Exception e) {
			// On failure the returned value is the copy of input.
			e.printStackTrace();
		}
		return value;
	}
}
