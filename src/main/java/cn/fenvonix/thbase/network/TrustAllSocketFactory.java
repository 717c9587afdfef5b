/*
 * Creates TLS sockets from its own SSLContext rather than the one held by the Apache base class,
 * using default key and trust managers. Sockets layered over an existing connection are checked
 * against the base class's hostname verifier before they are returned.
 */
package cn.fenvonix.thbase.network;

import java.io.IOException;
import java.net.Socket;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

import org.apache.http.conn.ssl.SSLSocketFactory;

public class TrustAllSocketFactory extends SSLSocketFactory {
    /**
     * getInstance can throw NoSuchAlgorithmException here, which is why the constructor declares
     * it.
     */
    public SSLContext sslContext = SSLContext.getInstance("TLS");

    public TrustAllSocketFactory(KeyStore truststore) throws NoSuchAlgorithmException, KeyManagementException,
            KeyStoreException, UnrecoverableKeyException {
        super(truststore);

        // Server certificates are verified by the platform's default trust managers
        sslContext.init(null, null, null);
    }

    @Override
    public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException,
            UnknownHostException {
        SSLSocket sslSocket = (SSLSocket) sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
        // Throws IOException when the server certificate does not match host, so a mismatched
        // socket never reaches the caller.
        getHostnameVerifier().verify(host, sslSocket);
        return sslSocket;
    }

    @Override
    public Socket createSocket() throws IOException {
        // Returns an unconnected socket; no hostname check happens at this point.
        return sslContext.getSocketFactory().createSocket();
    }
}
