// Stand-in for the Matrix Android SDK (org.matrix.androidsdk, not served): JSON calls to the
// client-server API of the homeserver named by a HomeServerConnectionConfig, over HTTP(S) with the
// login's access token; answers are handed to the callbacks on the main thread.
package org.matrix.androidsdk.rest.client;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.matrix.androidsdk.HomeServerConnectionConfig;
import org.matrix.androidsdk.core.callback.ApiCallback;
import org.matrix.androidsdk.core.model.HttpError;
import org.matrix.androidsdk.core.model.HttpException;
import org.matrix.androidsdk.core.model.MatrixError;
import org.matrix.androidsdk.rest.model.login.Credentials;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RestClient {
    public static final Gson GSON = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create();

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "MatrixRestClient");
        t.setDaemon(true);
        return t;
    });

    protected final HomeServerConnectionConfig mHsConfig;

    public RestClient(HomeServerConnectionConfig hsConfig) {
        mHsConfig = hsConfig;
    }

    /** A Matrix error answer of the homeserver. */
    public static class MatrixException extends Exception {
        public final MatrixError error;

        MatrixException(MatrixError error) {
            super(error.errcode + ": " + error.error);
            this.error = error;
        }
    }

    /** Blocking call of /_matrix/client/{path}; gives the JSON answer. */
    public JsonObject call(String method, String path, JsonObject body) throws IOException, MatrixException, HttpException {
        String base = mHsConfig.getHomeserverUri().toString().replaceAll("/+$", "");
        HttpURLConnection connection = (HttpURLConnection) new URL(base + "/_matrix/client/" + path).openConnection();
        connection.setRequestMethod(method);
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(60000);
        Credentials credentials = mHsConfig.getCredentials();
        if (credentials != null && credentials.accessToken != null) {
            connection.setRequestProperty("Authorization", "Bearer " + credentials.accessToken);
        }
        if (body != null) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
        }
        int code = connection.getResponseCode();
        InputStream in = (code < 400) ? connection.getInputStream() : connection.getErrorStream();
        ByteArrayOutputStream text = new ByteArrayOutputStream();
        if (in != null) {
            try (InputStream input = in) {
                byte[] buffer = new byte[8192];
                for (int n; (n = input.read(buffer)) > 0; ) text.write(buffer, 0, n);
            }
        }
        String answer = text.toString("UTF-8");
        JsonElement json = null;
        try {
            json = JsonParser.parseString(answer);
        } catch (RuntimeException e) {
            // not JSON
        }
        if (code >= 400) {
            if (json != null && json.isJsonObject() && json.getAsJsonObject().has("errcode")) {
                throw new MatrixException(GSON.fromJson(json, MatrixError.class));
            }
            throw new HttpException(new HttpError(answer, code));
        }
        if (json == null || !json.isJsonObject()) {
            throw new HttpException(new HttpError(answer, code));
        }
        return json.getAsJsonObject();
    }

    /** Runs a call in the background and hands its outcome to the callback (may be null) on the main thread. */
    public <T> void async(final ApiCallback<T> callback, final Callable<T> work) {
        EXECUTOR.execute(() -> {
            Runnable outcome;
            try {
                T result = work.call();
                outcome = () -> callback.onSuccess(result);
            } catch (MatrixException e) {
                outcome = () -> callback.onMatrixError(e.error);
            } catch (IOException e) {
                outcome = () -> callback.onNetworkError(e);
            } catch (Exception e) {
                outcome = () -> callback.onUnexpectedError(e);
            }
            if (callback != null) {
                final Runnable result = outcome;
                new Handler(Looper.getMainLooper()).post(result);
            }
        });
    }
}
