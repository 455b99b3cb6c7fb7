/*
 * Shows the homeserver's web registration page in a WebView and returns what the page reports as
 * the activity result. A caller starts it for a result with the intent from
 * Companion.getIntentToRegister. The page then calls sendObjectMessage through the JavaScript
 * bridge named fallback, and the caller turns the returned intent into Credentials with
 * getResultCredentials.
 */
package com.midafen.vector.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.matrix.androidsdk.rest.client.RestClient;
import org.matrix.androidsdk.rest.model.login.Credentials;

/**
 * The homeserver's own web registration page, for stages the app cannot handle. The page hands
 * its result (JSON with the credentials) to sendObjectMessage.
 */
public class FallbackAuthenticationActivity extends Activity {
    private static final String EXTRA_HOME_SERVER_URL = "FallbackAuthenticationActivity.EXTRA_HOME_SERVER_URL";
    /**
     * Holds the raw JSON from the page; it is parsed only when the caller asks for the
     * credentials.
     */
    private static final String EXTRA_RESULT_CREDENTIALS = "FallbackAuthenticationActivity.EXTRA_RESULT_CREDENTIALS";

    public static final Companion Companion = new Companion();

    public static class Companion {
        public Intent getIntentToRegister(Context context, String hsUrl) {
            return new Intent(context, FallbackAuthenticationActivity.class).putExtra(EXTRA_HOME_SERVER_URL, hsUrl);
        }

        public Credentials getResultCredentials(Intent data) {
            return RestClient.GSON.fromJson(data.getStringExtra(EXTRA_RESULT_CREDENTIALS), Credentials.class);
        }
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(this, "fallback");
        // The register path is appended as is, so a home server URL ending in a slash gives a
        // doubled slash.
        webView.loadUrl(getIntent().getStringExtra(EXTRA_HOME_SERVER_URL) + "/_matrix/static/client/register/");
    }

    /**
     * WebView calls bridge methods on its own background thread, not the UI thread; the JSON is
     * stored as received and the activity closes.
     */
    @JavascriptInterface
    public void sendObjectMessage(String json) {
        setResult(RESULT_OK, new Intent().putExtra(EXTRA_RESULT_CREDENTIALS, json));
        finish();
    }
}
