package com.torderel.torderel.util;

import android.util.Base64;

/**
 * Reversible encryption of secrets kept on the device (work key, remembered password):
 * AesCipher (AES/ECB/PKCS5Padding) under a fixed app key, as Base64 text.
 */
public class StringCipher {

	private static final byte[] KEY = "torderel.local.k".getBytes();

	public String encrypt(String plain) {
		return plain == null ? null
				: Base64.encodeToString(AesCipher.encrypt(plain.getBytes(), KEY), Base64.NO_WRAP);
	}

	/** null when the text is missing or was not made by encrypt. */
	public String decrypt(String cipherText) {
		try {
			return new String(AesCipher.decrypt(Base64.decode(cipherText, Base64.NO_WRAP), KEY));
		} catch (RuntimeException e) {
			return null;
		}
	}
}
