// Stand-in for the Matrix Android SDK (org.matrix.androidsdk, not served): the in-memory store a
// session is built with; IMXStore holds its rooms and events.
package org.matrix.androidsdk.data.store;

import android.content.Context;

import org.matrix.androidsdk.rest.model.login.Credentials;

public class MXMemoryStore extends IMXStore {
    /**
     * Ignores both arguments, unlike the SDK, which keeps the credentials.
     */
    public MXMemoryStore(Credentials credentials, Context context) {
    }
}
