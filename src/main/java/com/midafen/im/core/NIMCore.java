/*
 * Follows which activity is in front through lifecycle callbacks registered on the Application,
 * and keeps a static set of sessions still waiting for their first live-events chunk. getInstance
 * returns null until createInstance has run. Of the callbacks, only resume and pause change state,
 * so isAppInBackground is true whenever no activity is resumed, which includes the short gap while
 * switching between activities.
 */
package com.midafen.im.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import org.matrix.androidsdk.MXSession;
import org.matrix.androidsdk.listeners.MXEventListener;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * The chat core of the application: follows which activity is in front and which sessions are
 * still catching up after their initial sync.
 */
public class NIMCore implements Application.ActivityLifecycleCallbacks {
    private static NIMCore instance = null;

    /**
     * The set is static and synchronized because sync listeners may add and remove sessions while
     * other code calls isSessionSyncing.
     */
    private static final Set<MXSession> mSyncingSessions = Collections.synchronizedSet(new HashSet<MXSession>());

    private Application mApplication;
    private Activity mCurrentActivity = null;

    /** The core of this application (made once per application). */
    public static synchronized NIMCore createInstance(Context context) {
        Application application = (Application) context.getApplicationContext();
        // Calling again with the same application returns the existing core and registers no
        // second set of callbacks. A different application object replaces the core.
        if ((null == instance) || (instance.mApplication != application)) {
            instance = new NIMCore();
            instance.mApplication = application;
            application.registerActivityLifecycleCallbacks(instance);
        }
        return instance;
    }

    public static NIMCore getInstance() {
        return instance;
    }

    public Activity getCurrentActivity() {
        return mCurrentActivity;
    }

    public boolean isAppInBackground() {
        return null == mCurrentActivity;
    }

    public void onActivityTerminated() {
        mCurrentActivity = null;
    }

    /** The session stays "syncing" until its next chunk of live events is processed. */
    public static void addSyncingSession(final MXSession session) {
        mSyncingSessions.add(session);
        // The listener removes the session and then itself on the first processed chunk, so it
        // fires only once.
        session.getDataHandler().addListener(new MXEventListener() {
            @Override
            public void onLiveEventsChunkProcessed(String fromToken, String toToken) {
                mSyncingSessions.remove(session);
                session.getDataHandler().removeListener(this);
            }
        });
    }

    public static boolean isSessionSyncing(MXSession session) {
        return mSyncingSessions.contains(session);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        mCurrentActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // The activity is compared first because the next activity may be resumed before this one
        // is paused. Without the check, the later pause would clear the newer activity.
        if (mCurrentActivity == activity) {
            mCurrentActivity = null;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
