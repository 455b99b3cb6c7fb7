// Stand-in for the Matrix Android SDK (org.matrix.androidsdk, not served): PUT /presence/{userId}/status.
package org.matrix.androidsdk.rest.client;

import android.net.Uri;

import com.google.gson.JsonObject;

import org.matrix.androidsdk.HomeServerConnectionConfig;
import org.matrix.androidsdk.core.callback.ApiCallback;

public class PresenceRestClient extends RestClient {
    public PresenceRestClient(HomeServerConnectionConfig hsConfig) {
        super(hsConfig);
    }

    public void setPresence(String userId, String presence, ApiCallback<Void> callback) {
        JsonObject body = new JsonObject();
        body.addProperty("presence", presence);
        async(callback, () -> {
            call("PUT", "r0/presence/" + Uri.encode(userId) + "/status", body);
            return null;
        });
    }
}
