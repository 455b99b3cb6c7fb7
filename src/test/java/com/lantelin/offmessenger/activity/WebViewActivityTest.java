/*
 * Checks WebViewActivity's notice page (page.idx 2) when its session has expired. The activity's
 * WebViewClient is fed the refused load and an HTTP 403, and it must log in again for the device's
 * registered customer and reload with a new session_id header. A call through the JavaScript
 * bridge then loads a notice detail URL. fetch replays the WebView's last URL and headers over
 * HttpURLConnection to read what the page would receive.
 */
package com.lantelin.offmessenger.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;

import com.lantelin.offmessenger.ext.manager.DataManager;
import com.lantelin.offmessenger.ext.rest.dao.ItemSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import standin.AppHost;
import standin.StandIn;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    /** What the WebView gets for the page it was last told to load, with the headers it was given. */
    private static String fetch(ShadowWebView page) throws Exception {
        // Opens the URL the WebView was last told to load, and copies the headers given with that
        // load onto the connection, so the server sees the same session_id the page would send.
        HttpURLConnection c = (HttpURLConnection) new URL(page.getLastLoadedUrl()).openConnection();
        for (Map.Entry<String, String> h : page.getLastAdditionalHttpHeaders().entrySet()) {
            c.setRequestProperty(h.getKey(), h.getValue());
        }
        // getInputStream throws on an error status of 400 or above, so a returned body also shows
        // the request was accepted.
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void noticePageWithAnExpiredSessionLogsInAgainAndReloads() throws Exception {
        StandIn.fresh();
        AppHost host = new AppHost(AppHost.LINE1);
        DataManager data = DataManager.getInstance(host.app);
        // Registers this device's udid with a customer on the server, so the re-login the client
        // starts has an account to succeed with.
        StandIn.call("POST", "/_standin/put", "{\"devices\":{\"" + data.device.udid + "\":{\"custNo\":\"C0000001\"}}}");
        // A session id the server does not know, so the first page load is refused with 403.
        data.session = new ItemSession();
        data.session.id = "expired";
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class,
                new Intent(host.app, WebViewActivity.class).putExtra("page.idx", 2)).setup().get();
        ShadowWebView page = shadowOf(web.webView);

        // the WebView's load, fetched by the activity's client, is refused; the client hears of it, logs in again and reloads
        WebResourceRequest load = new WebResourceRequest() {
            public Uri getUrl() {
                return Uri.parse(page.getLastLoadedUrl());
            }

            public boolean isForMainFrame() {
                return true;
            }

            public boolean isRedirect() {
                return false;
            }

            public boolean hasGesture() {
                return false;
            }

            public String getMethod() {
                return "GET";
            }

            public Map<String, String> getRequestHeaders() {
                return page.getLastAdditionalHttpHeaders();
            }
        };
        // The client's shouldInterceptRequest makes the request itself and returns the server's
        // response, here the 403 for the unknown session.
        assertEquals(403, page.getWebViewClient().shouldInterceptRequest(web.webView, load).getStatusCode());
        page.getWebViewClient().onReceivedHttpError(web.webView, load, new WebResourceResponse("text/html", "utf-8", 403, "Forbidden", null, null));
        // Waits until the last load's session_id header is no longer the expired one, which means
        // the re-login and the reload have both happened.
        host.pump(() -> !"expired".equals(page.getLastAdditionalHttpHeaders().get("session_id")));
        // The body must hold the notice list's expected text, which it only can when the new
        // session is accepted.
        assertTrue(fetch(page).contains("12월 시스템 점검 안내"));

        // a tap on a notice: the page's link calls the bridge, the activity opens its detail
        ((WebViewActivity.JsBridge) page.getJavascriptInterface("lantelin")).noticeDetail("3");
        // Idles the main looper so any work the bridge posted runs before the loaded URL is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("https://chat.example:2443/client/v1/notice/webview/detail?id=3", page.getLastLoadedUrl());
        assertTrue(fetch(page).contains("시스템 점검이 있습니다"));
        host.stop();
    }
}
