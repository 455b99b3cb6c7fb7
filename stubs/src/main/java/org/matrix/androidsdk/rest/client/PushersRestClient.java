// Stand-in for the Matrix Android SDK (org.matrix.androidsdk, not served): POST /pushers/set.
package org.matrix.androidsdk.rest.client;

import com.google.gson.JsonObject;

import org.matrix.androidsdk.HomeServerConnectionConfig;
import org.matrix.androidsdk.core.callback.ApiCallback;

public class PushersRestClient extends RestClient {
    public PushersRestClient(HomeServerConnectionConfig hsConfig) {
        super(hsConfig);
    }

    public void addHttpPusher(String pushkey, String appId, String appDisplayName, String deviceDisplayName,
                              String url, ApiCallback<Void> callback) {
        JsonObject data = new JsonObject();
        data.addProperty("url", url);
        JsonObject body = new JsonObject();
        body.addProperty("pushkey", pushkey);
        body.addProperty("kind", "http");
        body.addProperty("app_id", appId);
        body.addProperty("app_display_name", appDisplayName);
        body.addProperty("device_display_name", deviceDisplayName);
        body.addProperty("lang", java.util.Locale.getDefault().getLanguage());
        body.add("data", data);
        async(callback, () -> {
            call("POST", "r0/pushers/set", body);
            return null;
        });
    }
}
