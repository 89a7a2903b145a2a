package com.torderel.torderel.util;

/**
 * PIN block for the pay screen: ISO 9564 format 0 without the PAN part, i.e. "0", the PIN length,
 * the PIN digits, padded with F to 16 nibbles (8 bytes).
 */
public class PinBlock {

	public static byte[] buildPinBlock(byte[] asciiDigits) {
		StringBuilder sb = new StringBuilder("0").append(Integer.toHexString(asciiDigits.length).toUpperCase());
		sb.append(new String(asciiDigits));
		while (sb.length() < 16) {
			sb.append('F');
		}
		return HexUtil.fromHex(sb.toString());
	}
}
