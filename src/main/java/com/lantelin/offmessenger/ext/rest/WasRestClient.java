/*
 * Provides one shared Retrofit client and WasRestService for the server address returned by
 * DataManager.getDOMAIN_WAS. createInstance always rebuilds the OkHttp client, Retrofit and the
 * service, while getInstance builds them only while mBaseUrl is still null, so the first call of
 * either one fixes the base URL used afterwards. For an https base URL, the OkHttp client verifies
 * servers through a wrapper around the platform's default X509 trust manager. Callers read
 * mRetrofit and mService directly once they have the instance.
 */
package com.lantelin.offmessenger.ext.rest;

import android.content.Context;
import android.util.Log;

import com.lantelin.offmessenger.ext.manager.DataManager;
import com.lantelin.offmessenger.ext.support.NTLog;

import java.io.IOException;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class WasRestClient {

    private static final String TAG = WasRestClient.class.getSimpleName();

    /**
     * Same value as WasRestConst.RESPONSE.CODE_STR_SUCCESS, kept here for comparison with result
     * codes.
     */
    public static final String NO_ERROR = WasRestConst.RESPONSE.CODE_STR_SUCCESS;

    /**
     * Writes each HTTP log line to Logcat at info level under TAG; the empty-string prefix turns a
     * null message into "null".
     */
    private HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
        @Override
        public void log(String message) {
            Log.i(TAG, ""+message);
        }
    });
    public Retrofit mRetrofit;
    public WasRestService mService;
    private String mBaseUrl = null;

    /**
     * Rebuilds even when already built, replacing mRetrofit and mService; objects taken earlier
     * keep the old instances.
     */
    public static WasRestClient createInstance(Context context) {
        InstanceHolder.INSTANCE.createContext(context);
        return InstanceHolder.INSTANCE;
    }

    public static WasRestClient getInstance(Context context) {
        InstanceHolder.INSTANCE.setContext(context);
        return InstanceHolder.INSTANCE;
    }

    private WasRestClient() {}

    private void createContext(Context context) {
        mBaseUrl = DataManager.getDOMAIN_WAS(context);
        OkHttpClient client = buildClient();
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl(mBaseUrl);
        builder.client(client);
        builder.addConverterFactory(GsonConverterFactory.create());
        mRetrofit = builder.build();
        mService = mRetrofit.create(WasRestService.class);
    }

    private void setContext(Context context) {
        // Only the first build happens here; later calls ignore the context, and the base URL
        // stays the one read first.
        if (mBaseUrl == null) {
            mBaseUrl = DataManager.getDOMAIN_WAS(context);
            OkHttpClient client = buildClient();
            Retrofit.Builder builder = new Retrofit.Builder();
            builder.baseUrl(mBaseUrl);
            builder.client(client);
            builder.addConverterFactory(GsonConverterFactory.create());
            mRetrofit = builder.build();
            mService = mRetrofit.create(WasRestService.class);
        }
    }

    /**
     * mBaseUrl must be set before this runs because the https check reads it; any setup error is
     * rethrown unchecked, so the accessors fail instead of returning a half-built client.
     */
    private OkHttpClient buildClient() {
        try {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();

            builder.cache(null);

            // Only https URLs get the custom SSL setup; plain http uses the OkHttp defaults.
            if(mBaseUrl.startsWith("https")) {
                TrustManager tms[] = new TrustManager[] { new SimpleX509TrustManager(null) };
                SSLContext sslContext = SSLContext.getInstance("TLS");
                sslContext.init(null, tms, new SecureRandom());
                SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();

                // OkHttp takes the trust manager alongside the socket factory; passing the same
                // instance keeps both checks in agreement.
                builder.sslSocketFactory(sslSocketFactory, (X509TrustManager) tms[0]);
            }
            // The connect timeout is 20 seconds; the read and write timeouts keep OkHttp's
            // defaults.
            builder.connectTimeout(20000, TimeUnit.MILLISECONDS);

            return builder.build();
        } catch(Exception e) {
            throw new RuntimeException(e);
        }
    }

    private static class InstanceHolder {
        private static final WasRestClient INSTANCE = new WasRestClient();
    }

    private static final class SimpleX509TrustManager implements X509TrustManager {
        private X509TrustManager trustManager;

        /**
         * Passing null to init loads the platform's default trust store, and the first manager
         * returned is wrapped; on failure the field stays null.
         */
        private SimpleX509TrustManager(KeyStore ks) {
            TrustManagerFactory tmf = null;
            try {
                tmf = TrustManagerFactory.getInstance("X509");
                tmf.init(ks);

                TrustManager tms[] = tmf.getTrustManagers();
                if (tms == null || tms.length == 0)
                    throw new NoSuchAlgorithmException("no trust manager found.");

                trustManager = (X509TrustManager) tms[0];
            } catch (Exception e) {
                trustManager = null;
                NTLog.printStackTrace(e);
            }
        }

        @Override
        public void checkClientTrusted(X509Certificate[] x509Certificates, String s)
                throws CertificateException {
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String s)
                throws CertificateException {
            // A null chain is an argument error, and a missing delegate makes every server check
            // fail with CertificateException rather than pass.
            if (chain == null)
                throw new IllegalArgumentException("there were no certificates.");

            X509TrustManager tm = trustManager;
            if (tm == null)
                throw new CertificateException("no trust manager found.");

            tm.checkServerTrusted(chain, s);
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return new X509Certificate[0];
        }
    }

    /**
     * Passes each request on unchanged.
     */
    private class NetworkInterceptor implements Interceptor {
        private final String TAG = NetworkInterceptor.class.getSimpleName();

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            return chain.proceed(request);
        }
    }
}
