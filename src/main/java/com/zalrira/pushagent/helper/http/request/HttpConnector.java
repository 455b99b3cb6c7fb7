/*
 * Opens an HttpURLConnection for a URL string, ready for a caller to set the method, headers and
 * body before sending. For HTTPS URLs it builds a TLS SSLContext around a nested X509TrustManager
 * and installs that context's socket factory on the connection. The nested manager wraps the first
 * trust manager from the default X509 TrustManagerFactory and passes server checks on to it. Any
 * failure is logged, never thrown, so callers get back whatever connection was made before the
 * failure, or null.
 */
package com.zalrira.pushagent.helper.http.request;

import com.zalrira.pushagent.common.Logger;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class HttpConnector
{
    public static HttpURLConnection openConnection(final String url)
    {
        // Stays null if the URL is malformed or opening fails. If a later step such as the TLS
        // setup throws, the connection already opened is still returned, without its custom socket
        // factory and without setDoInput.
        HttpURLConnection conn = null;
        URL postUrl;
        try {
            postUrl = new URL(url);
            conn = (HttpURLConnection)postUrl.openConnection();
            // Only HTTPS connections get the custom socket factory; plain HTTP connections skip
            // TLS setup entirely.
            if (conn instanceof HttpsURLConnection) {
                final TrustManager[] xtmArray = { new CertTrustManager(null) };
                final SSLContext sslContext = SSLContext.getInstance("TLS");
                // Null key managers mean no client certificate is offered, and a null SecureRandom
                // lets the JSSE pick its default.
                sslContext.init(null, xtmArray, null);
                final HttpsURLConnection sslConn = (HttpsURLConnection)conn;
                sslConn.setSSLSocketFactory(sslContext.getSocketFactory());
            }
            conn.setDoInput(true);
        }
        catch (MalformedURLException ex) {
            Logger.logThrowable(ex);
        }
        catch (IOException ex) {
            Logger.logThrowable(ex);
        }
        catch (Exception ex) {
            Logger.logThrowable(ex);
        }
        return conn;
    }
    
    /**
     * Adds a few pre-checks before server chains reach the default trust manager. If no default
     * manager could be obtained, every server check fails.
     */
    private static final class CertTrustManager implements X509TrustManager
    {
        /**
         * Null when the factory lookup in the constructor failed; checkServerTrusted then rejects
         * every chain.
         */
        private X509TrustManager delegate;
        
        @Override
        public void checkClientTrusted(final X509Certificate[] xcArray, final String string) {
        }
        
        @Override
        public void checkServerTrusted(final X509Certificate[] xcArray, final String string) throws CertificateException {
            // A null chain is reported as an IllegalArgumentException rather than a
            // CertificateException.
            if (xcArray == null) {
                throw new IllegalArgumentException("there were no certificates.");
            }
            // A single-certificate chain also gets its validity dates checked. Longer chains rely
            // on the delegate alone.
            if (xcArray.length == 1) {
                xcArray[0].checkValidity();
            }
            if (this.delegate == null) {
                throw new CertificateException("there were one more certificates but no trust manager found.");
            }
            this.delegate.checkServerTrusted(xcArray, string);
        }
        
        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return new X509Certificate[0];
        }
        
        /**
         * Passing a null KeyStore to TrustManagerFactory.init makes the factory use the platform's
         * default trust store.
         */
        private CertTrustManager(final KeyStore keyStore) {
            try {
                final TrustManagerFactory tmf = TrustManagerFactory.getInstance("X509");
                tmf.init(keyStore);
                final TrustManager[] tmArray = tmf.getTrustManagers();
                // An empty result is turned into an exception so the catch below leaves the
                // delegate null.
                if (tmArray == null || tmArray.length == 0) {
                    throw new NoSuchAlgorithmException("no trust manager found.");
                }
                this.delegate = (X509TrustManager)tmArray[0];
            }
            catch (Exception e) {
                this.delegate = null;
                Logger.logThrowable(e);
            }
        }
    }
}
