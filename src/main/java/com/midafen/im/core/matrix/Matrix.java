/*
 * One registry per application context holds the logged-in sessions, a push manager, a
 * latest-message cache and the network listeners. The object's monitor guards the session list,
 * and readers get a copy they can iterate without the lock. The connectivity receiver is
 * registered only while at least one network listener exists. Each connectivity broadcast passes
 * the current isConnected value to every listener.
 */
package com.midafen.im.core.matrix;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.midafen.im.core.push.PushManager;

import org.matrix.androidsdk.HomeServerConnectionConfig;
import org.matrix.androidsdk.MXDataHandler;
import org.matrix.androidsdk.MXSession;
import org.matrix.androidsdk.core.listeners.IMXNetworkEventListener;
import org.matrix.androidsdk.data.store.MXMemoryStore;
import org.matrix.androidsdk.db.MXLatestChatMessageCache;
import org.matrix.androidsdk.rest.model.login.Credentials;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Registry of the logged-in Matrix sessions of the application; owns the push manager.
 */
public class Matrix {
    private static Matrix instance = null;

    private final Context mAppContext;
    private final List<MXSession> mMXSessions = new ArrayList<>();
    private final PushManager mPushManager;
    private final MXLatestChatMessageCache mLatestChatMessageCache = new MXLatestChatMessageCache();
    /**
     * A copy-on-write list lets onReceive iterate while listeners are added or removed on other
     * threads.
     */
    private final List<IMXNetworkEventListener> mNetworkListeners = new CopyOnWriteArrayList<>();

    // tells the network listeners of each connectivity change
    private final BroadcastReceiver mNetworkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            for (IMXNetworkEventListener listener : mNetworkListeners) {
                listener.onNetworkConnectionUpdate(isConnected());
            }
        }
    };

    // set when the network was lost, cleared by the splash
    public boolean mHasBeenDisconnected = false;

    private Matrix(Context appContext) {
        // Only the application context is kept, so the singleton holds no activity.
        mAppContext = appContext.getApplicationContext();
        mPushManager = new PushManager(mAppContext);
    }

    /** The registry of this application (made once per application). */
    public static synchronized Matrix getInstance(Context appContext) {
        // A null context returns the existing instance unchanged, which may still be null. A
        // different application context replaces the registry with a new one that has no sessions.
        if ((null != appContext) && ((null == instance) || (instance.mAppContext != appContext.getApplicationContext()))) {
            instance = new Matrix(appContext);
        }
        return instance;
    }

    public static Collection<MXSession> getMXSessions(Context context) {
        return getInstance(context).getSessions();
    }

    public synchronized List<MXSession> getSessions() {
        // The caller gets a snapshot, so later adds or clears do not change a list it is
        // iterating.
        return new ArrayList<>(mMXSessions);
    }

    public synchronized MXSession getDefaultSession() {
        // The first session added becomes the default one.
        return mMXSessions.isEmpty() ? null : mMXSessions.get(0);
    }

    /** The session of that user; the default session when there is none (or no id). */
    public synchronized MXSession getSession(String matrixId) {
        // An id that matches no session also returns the default session, so callers cannot tell a
        // match from the fallback.
        if (null != matrixId) {
            for (MXSession session : mMXSessions) {
                Credentials credentials = session.getCredentials();
                if ((null != credentials) && matrixId.equals(credentials.userId)) {
                    return session;
                }
            }
        }
        return getDefaultSession();
    }

    public MXSession createSession(HomeServerConnectionConfig hsConfig) {
        // Each call builds a new in-memory store from the config's credentials; the store is not
        // shared with any earlier session.
        return new MXSession(hsConfig, new MXDataHandler(new MXMemoryStore(hsConfig.getCredentials(), mAppContext), hsConfig.getCredentials()), mAppContext);
    }

    public synchronized void addSession(MXSession session) {
        // contains uses equals, so adding the same session twice still keeps one entry.
        if (!mMXSessions.contains(session)) {
            mMXSessions.add(session);
        }
    }

    /** Logs every session out on the homeserver and forgets it. */
    public synchronized void clearSessions(Context context) {
        for (MXSession session : mMXSessions) {
            // Each logout is started with a null callback, and the list is cleared right away
            // without waiting for the homeserver.
            session.logout(context, null);
        }
        mMXSessions.clear();
    }

    /**
     * Rebuilds the sessions from their credentials (a changed setting such as lazy loading takes
     * effect on their next sync) and starts the splash again, which goes on with them.
     */
    public void reloadSessions(Context context, boolean launchActivity) {
        synchronized (this) {
            // The list is copied because the loop clears and refills it. Rebuilt sessions keep
            // their count and order, so the default session stays first.
            List<MXSession> sessions = new ArrayList<>(mMXSessions);
            mMXSessions.clear();
            for (MXSession session : sessions) {
                session.clear(context);
                mMXSessions.add(createSession(session.getHomeServerConfig()));
            }
        }
        // The splash is launched outside the lock, after the new sessions are in place.
        if (launchActivity) {
            Intent intent = new Intent("kr.plea.midafen.action.NTC_SPLASH");
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    public PushManager getPushManager() {
        return mPushManager;
    }

    public MXLatestChatMessageCache getDefaultLatestChatMessageCache() {
        return mLatestChatMessageCache;
    }

    public boolean isConnected() {
        NetworkInfo network = ((ConnectivityManager) mAppContext.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // This returns false when there is no active network at all.
        return (null != network) && network.isConnected();
    }

    public synchronized void addNetworkEventListener(IMXNetworkEventListener listener) {
        // The receiver is registered only when the first listener arrives, so repeated adds do not
        // register it twice.
        if (mNetworkListeners.isEmpty()) {
            mAppContext.registerReceiver(mNetworkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
        mNetworkListeners.add(listener);
    }

    public synchronized void removeNetworkEventListener(IMXNetworkEventListener listener) {
        mNetworkListeners.remove(listener);
        // The receiver is unregistered once the last listener is removed.
        if (mNetworkListeners.isEmpty()) {
            mAppContext.unregisterReceiver(mNetworkReceiver);
        }
    }
}
