/*
 * An X509TrustManager that hands every certificate check to the platform's default trust manager,
 * which is looked up once at construction. When none can be obtained, client and server checks
 * throw CertificateException and no accepted issuers are reported. TrustAllSocketFactory installs
 * it in its TLS context and passes itself in as factory.
 */
package com.example.huihui.util;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

final class TrustAllManager implements X509TrustManager {
	 final TrustAllSocketFactory factory;

	 // 证书校验交给系统默认的信任管理器
	 private final X509TrustManager systemTrustManager;

	 TrustAllManager(TrustAllSocketFactory factory){
        this.factory = factory;
        this.systemTrustManager = findSystemTrustManager();
    }

    private static X509TrustManager findSystemTrustManager() {
        try {
            TrustManagerFactory trustManagerFactory = TrustManagerFactory
                    .getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the platform's default trust store.
            trustManagerFactory.init((KeyStore) null);
            // The first X509TrustManager returned is used; a GeneralSecurityException leaves the
            // result null.
            for (TrustManager trustManager : trustManagerFactory.getTrustManagers()) {
                if (trustManager instanceof X509TrustManager) {
                    return (X509TrustManager) trustManager;
                }
            }
        } catch (GeneralSecurityException e) {
        }
        return null;
    }

    public final void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        if (systemTrustManager == null) {
            // Without a delegate, every chain is rejected rather than accepted.
            throw new CertificateException("No system trust manager");
        }
        systemTrustManager.checkClientTrusted(chain, authType);
    }

    public final void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        if (systemTrustManager == null) {
            throw new CertificateException("No system trust manager");
        }
        systemTrustManager.checkServerTrusted(chain, authType);
    }

    public final X509Certificate[] getAcceptedIssuers()
    {
        if (systemTrustManager == null) {
            // Returns an empty array, not null, when there is no delegate.
            return new X509Certificate[0];
        }
        return systemTrustManager.getAcceptedIssuers();
    }
}
