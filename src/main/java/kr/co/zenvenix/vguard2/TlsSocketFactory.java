/*
 * Adapts the Apache HttpClient SSLSocketFactory so that its sockets come from a TLS SSLContext
 * whose trust managers are built from the given key store.
 */
package kr.co.zenvenix.vguard2;

import java.io.IOException;
import java.net.Socket;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import org.apache.http.conn.ssl.SSLSocketFactory;

class TlsSocketFactory extends SSLSocketFactory
{
    SSLContext sslContext;
    
    public TlsSocketFactory(final KeyStore keyStore) throws NoSuchAlgorithmException, KeyManagementException, KeyStoreException, UnrecoverableKeyException {
        super(keyStore);
        this.sslContext = SSLContext.getInstance("TLS");
        final TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance("X509");
        trustManagerFactory.init(keyStore);
        // The null arguments leave key managers and the random source at the platform defaults;
        // only the trust managers come from the key store.
        this.sslContext.init(null, trustManagerFactory.getTrustManagers(), null);
    }
    
    @Override
    public Socket createSocket() throws IOException {
        // Returns an unconnected socket from the TLS context; connecting is left to the caller.
        return this.sslContext.getSocketFactory().createSocket();
    }
    
    @Override
    public Socket createSocket(final Socket socket, final String host, final int port, final boolean autoClose) throws IOException, UnknownHostException {
        // Layers TLS for the given host and port over an already connected socket.
        return this.sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
    }
}
