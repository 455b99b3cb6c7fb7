package com.midafen.im.core.matrix;

import android.content.Context;

import org.matrix.androidsdk.HomeServerConnectionConfig;
import org.matrix.androidsdk.core.callback.ApiCallback;
import org.matrix.androidsdk.core.callback.SimpleApiCallback;
import org.matrix.androidsdk.rest.client.LoginRestClient;
import org.matrix.androidsdk.rest.model.login.Credentials;
import org.matrix.androidsdk.rest.model.login.LoginFlow;

import java.util.List;

/**
 * Login requests to the homeserver; a successful login adds its session to {@link Matrix}.
 */
public class LoginHandler {

    public void getSupportedLoginFlows(Context ctx, HomeServerConnectionConfig hsConfig, ApiCallback<List<LoginFlow>> callback) {
        new LoginRestClient(hsConfig).getSupportedLoginFlows(callback);
    }

    /** Password login with a user name (this application logs in by user name only, no phone number). */
    public void login(final Context ctx, final HomeServerConnectionConfig hsConfig, String username, String phoneNumber,
                      String phoneNumberCountry, String password, final ApiCallback<Void> callback) {
        new LoginRestClient(hsConfig).loginWithUser(username, password, new SimpleApiCallback<Credentials>(callback) {
            @Override
            public void onSuccess(Credentials credentials) {
                // Stored in the config first, because createSession takes the credentials from
                // hsConfig.
                hsConfig.setCredentials(credentials);
                Matrix matrix = Matrix.getInstance(ctx);
                matrix.addSession(matrix.createSession(hsConfig));
                // Reports no value. Success means the session has been added to Matrix. Failures
                // reach the callback through SimpleApiCallback.
                callback.onSuccess(null);
            }
        });
    }
}
