/*
 * Looks up the platform's default X509 trust manager once, in the constructor, and forwards each
 * client check, server check and accepted-issuer query to it unchanged; a rejection surfaces as
 * the CertificateException that manager throws.
 */
package com.torderel.torderel.net;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Every check goes to the platform's default X509TrustManager. A chain passes
 * only if that manager accepts it.
 */
class SystemTrustManager implements X509TrustManager {

	final TlsSocketFactory factory;

	// 使用系统默认的证书库校验证书链
	private final X509TrustManager defaultTrustManager;

	/**
	 * @param tlsSocketFactory
	 */
	SystemTrustManager(TlsSocketFactory tlsSocketFactory) throws NoSuchAlgorithmException, KeyStoreException {
		factory = tlsSocketFactory;
		// If no default manager is found, the exception leaves this constructor and
		// TlsSocketFactory's, and createHttpClient falls back to a plain client.
		defaultTrustManager = findDefaultTrustManager();
	}

	private static X509TrustManager findDefaultTrustManager() throws NoSuchAlgorithmException, KeyStoreException {
		TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		// A null KeyStore makes the factory use the system's installed CA certificates.
		trustManagerFactory.init((KeyStore) null);
		// The first X509TrustManager returned is used; if there is none, a KeyStoreException is
		// thrown.
		for (TrustManager manager : trustManagerFactory.getTrustManagers()) {
			if (manager instanceof X509TrustManager) {
				return (X509TrustManager) manager;
			}
		}
		throw new KeyStoreException("No X509TrustManager available");
	}

	/**
	 * @see javax.net.ssl.X509TrustManager#getAcceptedIssuers()
	 */
	@Override
	public X509Certificate[] getAcceptedIssuers() {
		return defaultTrustManager.getAcceptedIssuers();
	}

	/**
	 * @see javax.net.ssl.X509TrustManager#checkClientTrusted(java.security.cert.X509Certificate[],
	 *      java.lang.String)
	 */
	@Override
	public void checkClientTrusted(X509Certificate[] chain, String authType)
			throws CertificateException {
		defaultTrustManager.checkClientTrusted(chain, authType);
	}

	/**
	 * @see javax.net.ssl.X509TrustManager#checkServerTrusted(java.security.cert.X509Certificate[],
	 *      java.lang.String)
	 */
	@Override
	public void checkServerTrusted(X509Certificate[] chain, String authType)
			throws CertificateException {
		defaultTrustManager.checkServerTrusted(chain, authType);
	}
}
