// Stand-in for the Matrix Android SDK (org.matrix.androidsdk, not served): the homeserver URL and,
// once logged in, the credentials used for its calls.
package org.matrix.androidsdk;

import android.net.Uri;

import org.matrix.androidsdk.rest.model.login.Credentials;

public class HomeServerConnectionConfig {
    private Uri mHsUri;
    private Credentials mCredentials;

    public Uri getHomeserverUri() {
        return mHsUri;
    }

    public Credentials getCredentials() {
        return mCredentials;
    }

    public void setCredentials(Credentials credentials) {
        mCredentials = credentials;
    }

    public static class Builder {
        private final HomeServerConnectionConfig mConfig = new HomeServerConnectionConfig();

        public Builder withHomeServerUri(Uri hsUri) {
            if (hsUri == null || (!"http".equals(hsUri.getScheme()) && !"https".equals(hsUri.getScheme()))) {
                throw new RuntimeException("Invalid home server URI: " + hsUri);
            }
            mConfig.mHsUri = hsUri;
            return this;
        }

        public HomeServerConnectionConfig build() {
            if (mConfig.mHsUri == null) {
                throw new RuntimeException("Home server URI not set");
            }
            return mConfig;
        }
    }
}
