/*
 * Supplies TLS sockets for the https scheme registered in createHttpClient, building plain and
 * layered sockets alike from one context and checking the host name on layered ones.
 */
package com.torderel.torderel.net;

import java.io.IOException;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;

import org.apache.http.conn.ssl.SSLSocketFactory;

/**
 * SSLSocketFactory whose sockets come from its own TLS context. That context uses SystemTrustManager,
 * which delegates every check to the platform default trust manager.
 */
public class TlsSocketFactory extends SSLSocketFactory {

	/**
	 * Created during field initialisation, before the constructor body, so an unavailable TLS
	 * protocol fails construction with NoSuchAlgorithmException.
	 */
	SSLContext sslContext = SSLContext.getInstance("TLS");

	public TlsSocketFactory(KeyStore keystore) throws NoSuchAlgorithmException,
			KeyManagementException, KeyStoreException,
			UnrecoverableKeyException {
		super(keystore);

		TrustManager tm = new SystemTrustManager(this);
		// No key managers, so no client certificate is offered; a null SecureRandom uses the
		// default source.
		sslContext.init(null, new TrustManager[] { tm }, null);
	}

	@Override
	public Socket createSocket() throws IOException {
		return sslContext.getSocketFactory().createSocket();
	}

	@Override
	public Socket createSocket(Socket socket, String host, int port,
			boolean autoClose) throws IOException {
		// Layers TLS over an existing connection; autoClose decides whether closing the TLS socket
		// also closes the underlying one. A name mismatch makes verify throw an SSLException out
		// of createSocket.
		SSLSocket sslSocket = (SSLSocket) sslContext.getSocketFactory().createSocket(socket, host, port,
				autoClose);
		// 分层连接（如经代理）时也校验主机名
		getHostnameVerifier().verify(host, sslSocket);
		return sslSocket;
	}
}
