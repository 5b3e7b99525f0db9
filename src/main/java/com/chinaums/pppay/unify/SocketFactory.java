/*
 * Builds TLS sockets from its own SSLContext, whose only trust manager is this package's
 * TrustManager; the keyStore is only handed to the superclass constructor. Layered sockets from
 * createSocket(Socket, ...) go through the inherited hostname verifier before they are returned,
 * while createSocket() hands back an unconnected socket straight away.
 */
package com.chinaums.pppay.unify;

import java.io.IOException;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

import org.apache.http.conn.ssl.SSLSocketFactory;

public class SocketFactory extends SSLSocketFactory {

    /**
     * Field initializers run after super(keyStore), so a platform without "TLS" fails here with
     * the constructor's declared NoSuchAlgorithmException.
     */
    private SSLContext sslContext = SSLContext.getInstance("TLS");

    public SocketFactory(KeyStore keyStore) throws UnrecoverableKeyException,
            NoSuchAlgorithmException, KeyStoreException, KeyManagementException {
        super(keyStore);

        TrustManager tm = new TrustManager();

        try {
            // Null key managers mean no client certificate is offered, and a null SecureRandom
            // selects the default source; an init failure is only printed.
            sslContext.init(null, new javax.net.ssl.TrustManager[] { tm }, null);
        } catch (KeyManagementException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final Socket createSocket(Socket socket, String host, int port,
            boolean autoClose) throws IOException {
        SSLSocket sslSocket = (SSLSocket) sslContext.getSocketFactory().createSocket(socket, host,
                port, autoClose);
        // The verifier throws an IOException when the certificate does not match host, so the
        // socket is never returned in that case.
        getHostnameVerifier().verify(host, sslSocket);
        return sslSocket;
    }

    @Override
    public final Socket createSocket() throws IOException {
        return sslContext.getSocketFactory().createSocket();
    }

}
