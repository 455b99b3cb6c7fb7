// Stand-in for the Matrix Android SDK (org.matrix.androidsdk, not served): a logged-in session on
// the homeserver; its event stream is a /sync loop (initial sync, then long polls) run on its own
// thread, each answer applied by the data handler on the main thread.
package org.matrix.androidsdk;

import org.matrix.androidsdk.db.MXMediaCache;
import org.matrix.androidsdk.data.MyUser;
import org.matrix.androidsdk.crypto.MXCrypto;
import java.util.List;
import java.util.ArrayList;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonObject;

import org.matrix.androidsdk.core.callback.ApiCallback;
import org.matrix.androidsdk.core.callback.ApiFailureCallback;
import org.matrix.androidsdk.rest.client.PresenceRestClient;
import org.matrix.androidsdk.rest.client.PushersRestClient;
import org.matrix.androidsdk.rest.client.RestClient;
import org.matrix.androidsdk.rest.model.Event;
import org.matrix.androidsdk.rest.model.bingrules.BingRule;
import org.matrix.androidsdk.rest.model.login.Credentials;

import java.io.IOException;

public class MXSession {
    private static final int SYNC_TIMEOUT_MS = 30000;

    private final HomeServerConnectionConfig mHsConfig;
    private final MXDataHandler mDataHandler;
    private final RestClient mRestClient;
    private final PushersRestClient mPushersRestClient;
    private final PresenceRestClient mPresenceRestClient;
    private volatile ApiFailureCallback mFailureCallback;
    private volatile boolean mIsAlive = true;
    private Thread mEventsThread;

    public MXSession(HomeServerConnectionConfig hsConfig, MXDataHandler dataHandler, Context appContext) {
        mHsConfig = hsConfig;
        mDataHandler = dataHandler;
        mRestClient = new RestClient(hsConfig);
        dataHandler.setRestClient(mRestClient);
        mPushersRestClient = new PushersRestClient(hsConfig);
        mPresenceRestClient = new PresenceRestClient(hsConfig);
    }

    public boolean isAlive() {
        return mIsAlive;
    }

    public MXDataHandler getDataHandler() {
        return mDataHandler;
    }

    public Credentials getCredentials() {
        return mHsConfig.getCredentials();
    }

    public HomeServerConnectionConfig getHomeServerConfig() {
        return mHsConfig;
    }

    public PushersRestClient getPushersRestClient() {
        return mPushersRestClient;
    }

    public PresenceRestClient getPresenceRestClient() {
        return mPresenceRestClient;
    }

    public String getMyUserId() {
        return getCredentials().userId;
    }

    public void setFailureCallback(ApiFailureCallback failureCallback) {
        mFailureCallback = failureCallback;
    }

    /** Whether the homeserver offers lazy loading of room members (GET /versions). */
    public void canEnableLazyLoading(ApiCallback<Boolean> callback) {
        mRestClient.async(callback, () -> {
            JsonObject features = mRestClient.call("GET", "versions", null).getAsJsonObject("unstable_features");
            return features != null && features.has("m.lazy_load_members") && features.get("m.lazy_load_members").getAsBoolean();
        });
    }

    /** The default push rule: messages from others notify. */
    public BingRule fulfillRule(Event event) {
        boolean fromOther = event.sender != null && !event.sender.equals(getMyUserId());
        return (Event.EVENT_TYPE_MESSAGE.equals(event.getType()) && fromOther) ? new BingRule() : null;
    }

    /** Starts the /sync loop unless it runs already. */
    public synchronized void startEventStream(final String initialToken) {
        if (!mIsAlive || (mEventsThread != null && mEventsThread.isAlive())) {
            return;
        }
        mEventsThread = new Thread(() -> {
            final Handler mainHandler = new Handler(Looper.getMainLooper());
            String since = initialToken;
            int count = 0;
            while (mIsAlive) {
                try {
                    // the initial sync and the first catch-up answer at once, later polls wait for events
                    int timeout = (count++ < 2) ? 0 : SYNC_TIMEOUT_MS;
                    JsonObject sync = mRestClient.call("GET", "r0/sync?timeout=" + timeout + ((since != null) ? "&since=" + since : ""), null);
                    if (!mIsAlive) break;
                    final String fromToken = since;
                    mainHandler.post(() -> {
                        if (mIsAlive) mDataHandler.onSyncResponse(sync, fromToken);
                    });
                    since = sync.get("next_batch").getAsString();
                } catch (Exception e) {
                    if (!mIsAlive) break;
                    final ApiFailureCallback failureCallback = mFailureCallback;
                    if (failureCallback != null) {
                        mainHandler.post(() -> {
                            if (e instanceof RestClient.MatrixException) failureCallback.onMatrixError(((RestClient.MatrixException) e).error);
                            else if (e instanceof IOException) failureCallback.onNetworkError(e);
                            else failureCallback.onUnexpectedError(e);
                        });
                    }
                    try {
                        Thread.sleep(5000);
                    } catch (InterruptedException ie) {
                        break;
                    }
                }
            }
        }, "EventsThread");
        mEventsThread.setDaemon(true);
        mEventsThread.start();
    }

    /** Stops the event stream; the session is no longer alive. */
    public void clear(Context context) {
        mIsAlive = false;
        if (mEventsThread != null) mEventsThread.interrupt();
    }

    /** Logs out on the homeserver (the access token is dropped there) and clears the session. */
    public void logout(Context context, ApiCallback<Void> callback) {
        clear(context);
        mRestClient.async(callback, () -> {
            mRestClient.call("POST", "r0/logout", new JsonObject());
            return null;
        });
    }

    private final MXMediaCache mMediaCache = new MXMediaCache();

    /** The stand-in homeserver has no encrypted rooms: no end-to-end encryption. */
    public MXCrypto getCrypto() {
        return null;
    }

    public MyUser getMyUser() {
        return new MyUser(getMyUserId());
    }

    /** The homeserver keeps no room tags. */
    public List<String> roomIdsWithTag(String tag) {
        return new ArrayList<>();
    }

    public MXMediaCache getMediaCache() {
        return mMediaCache;
    }
}
