package com.torderel.torderel.util;

import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA/ECB/PKCS1Padding with the server's public key (X.509 SubjectPublicKeyInfo bytes): encrypt
 * data for the server, and open data the server made with its private key.
 */
public class CryptoUtil {

	public static byte[] encryptWithPublicKey(byte[] data, byte[] x509Key) {
		return run(Cipher.ENCRYPT_MODE, data, x509Key);
	}

	public static byte[] decrypt(byte[] data, byte[] x509Key) {
		return run(Cipher.DECRYPT_MODE, data, x509Key);
	}

	private static byte[] run(int mode, byte[] data, byte[] x509Key) {
		try {
			PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(x509Key));
			Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
			cipher.init(mode, key);
			return cipher.doFinal(data);
		} catch (GeneralSecurityException e) {
			throw new IllegalArgumentException("RSA failed", e);
		}
	}
}
