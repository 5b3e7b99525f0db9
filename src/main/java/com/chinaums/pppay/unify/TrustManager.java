/*
 * Decides whether a server's certificate chain is accepted by the TLS context that SocketFactory
 * builds. It first lets the platform's default X509 trust manager check the chain against the
 * system trust store, then checks that the leaf certificate is inside its validity period. The
 * default manager is looked up again on every server check, and no state is kept between calls.
 * The package-private constructor means only this package creates instances.
 */
package com.chinaums.pppay.unify;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class TrustManager implements X509TrustManager {


    TrustManager(){
    }

    /**
     * Returns the platform's default X509 trust manager, used to verify the server's certificate chain.
     */
    private static X509TrustManager defaultTrustManager() throws CertificateException {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the system's default trust store.
            factory.init((KeyStore) null);
            // The first X509TrustManager the factory offers is used and any others are ignored.
            for (javax.net.ssl.TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    return (X509TrustManager) manager;
                }
            }
        } catch (GeneralSecurityException e) {
            throw new CertificateException(e);
        }
        throw new CertificateException("No default X509 trust manager available.");
    }

    @Override
    public final void checkClientTrusted(X509Certificate[] chain, String authType) {
    }

    @Override
    public final void checkServerTrusted(X509Certificate[] chain, String authType)
            throws java.security.cert.CertificateException {
        try {
            defaultTrustManager().checkServerTrusted(chain, authType);
            // chain[0] is the server's own certificate, and checkValidity compares it with the
            // current time. An empty chain fails here or in the call above.
            chain[0].checkValidity();
        } catch (Exception e) {
            // Every failure, including a missing default manager, becomes this one message and the
            // original cause is dropped.
            throw new CertificateException("Certificate not valid or trusted.");
        }

    }

    @Override
    public final X509Certificate[] getAcceptedIssuers() {
        return null;
    }

}
