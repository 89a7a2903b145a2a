/*
 * Wraps the platform's default X509 trust manager, delegating server checks and accepted issuers
 * to it and logging each check. Client checks are only logged. It keeps a reference to the
 * ReconnectSSLSocketFactory that created it.
 */
package com.torderel.torderel.net.http;

import com.torderel.torderel.util.AppLog;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

class ReconnectTrustManager implements X509TrustManager{
    final ReconnectSSLSocketFactory factory;
    private final X509TrustManager defaultTrustManager;

    ReconnectTrustManager(ReconnectSSLSocketFactory factory)
            throws NoSuchAlgorithmException, KeyStoreException {
        this.factory = factory;
        // The platform's default trust manager validates server certificates
        TrustManagerFactory trustManagerFactory =
                TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // A null KeyStore makes the factory load the system's default certificate store.
        trustManagerFactory.init((KeyStore) null);
        // The first manager is assumed to be an X509TrustManager; any other type fails the cast
        // with ClassCastException.
        defaultTrustManager = (X509TrustManager) trustManagerFactory.getTrustManagers()[0];
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType)
            throws CertificateException {
        AppLog.verbose("HttpSSLSocketFactory", "ssl checkClientTrusted chain0 = " + chain[0].toString());
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType)
            throws CertificateException {
        AppLog.verbose("android_conn_test","-------收到服务器证书，说明SSL重连");
        // A rejected chain surfaces as a CertificateException, which fails the handshake.
        defaultTrustManager.checkServerTrusted(chain, authType);
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return defaultTrustManager.getAcceptedIssuers();
    }
}
