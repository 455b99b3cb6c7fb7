// Stand-in for the Matrix Android SDK (org.matrix.androidsdk, not served): GET /login (flows) and
// POST /login (password login) on the homeserver.
package org.matrix.androidsdk.rest.client;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import org.matrix.androidsdk.HomeServerConnectionConfig;
import org.matrix.androidsdk.core.callback.ApiCallback;
import org.matrix.androidsdk.rest.model.login.Credentials;
import org.matrix.androidsdk.rest.model.login.LoginFlow;

import java.util.List;

public class LoginRestClient extends RestClient {
    public LoginRestClient(HomeServerConnectionConfig hsConfig) {
        super(hsConfig);
    }

    public void getSupportedLoginFlows(ApiCallback<List<LoginFlow>> callback) {
        async(callback, () -> GSON.<List<LoginFlow>>fromJson(call("GET", "r0/login", null).get("flows"),
                new TypeToken<List<LoginFlow>>() {}.getType()));
    }

    public void loginWithUser(String user, String password, ApiCallback<Credentials> callback) {
        JsonObject identifier = new JsonObject();
        identifier.addProperty("type", "m.id.user");
        identifier.addProperty("user", user);
        JsonObject body = new JsonObject();
        body.addProperty("type", "m.login.password");
        body.add("identifier", identifier);
        body.addProperty("password", password);
        async(callback, () -> GSON.fromJson(call("POST", "r0/login", body), Credentials.class));
    }
}
