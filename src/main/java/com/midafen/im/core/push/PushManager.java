package com.midafen.im.core.push;

import android.content.Context;
import android.os.Build;
import android.preference.PreferenceManager;

import com.lantelin.offmessenger.ext.manager.DataManager;
import com.midafen.im.core.matrix.Matrix;

import org.matrix.androidsdk.MXSession;
import org.matrix.androidsdk.core.callback.ApiCallback;

/**
 * Push settings of the chat layer, and the registration of the FCM token as an HTTP pusher of each
 * session on the homeserver (the push gateway and app id of DataManager).
 */
public class PushManager {
    private static final String PREFS_ALLOW_NOTIFICATIONS = "PushManager.PREFS_ALLOW_NOTIFICATIONS";
    private static final String PREFS_ALLOW_BACKGROUND_SYNC = "PushManager.PREFS_ALLOW_BACKGROUND_SYNC";
    private static final String PREFS_ALLOW_SENDING_CONTENT = "PushManager.PREFS_ALLOW_SENDING_CONTENT";

    private final Context mContext;

    public PushManager(Context appContext) {
        mContext = appContext;
    }

    /**
     * These settings default to true until a value is stored.
     */
    public boolean areDeviceNotificationsAllowed() {
        return PreferenceManager.getDefaultSharedPreferences(mContext).getBoolean(PREFS_ALLOW_NOTIFICATIONS, true);
    }

    public boolean isBackgroundSyncAllowed() {
        return PreferenceManager.getDefaultSharedPreferences(mContext).getBoolean(PREFS_ALLOW_BACKGROUND_SYNC, true);
    }

    /** A new FCM token: registered as the pusher of every session. */
    public void resetFCMRegistration(String token) {
        registerPushers(token);
    }

    /** Makes sure the sessions have the stored FCM token as their pusher. */
    public void deepCheckRegistration(Context context) {
        registerPushers(NIMPushHelper.getInstance().getFcmToken());
    }

    private void registerPushers(String token) {
        // Without a token, or with notifications off, nothing is sent and existing pushers are
        // left as they are.
        if ((null == token) || !areDeviceNotificationsAllowed()) {
            return;
        }
        for (MXSession session : Matrix.getInstance(mContext).getSessions()) {
            if (session.isAlive()) {
                // One pusher per live session, named by the app label and device model.
                session.getPushersRestClient().addHttpPusher(token, DataManager.getCLIENT_APP_ID(),
                        mContext.getApplicationInfo().loadLabel(mContext.getPackageManager()).toString(), Build.MODEL,
                        DataManager.getCLIENT_PUSHER_URL(), null);
            }
        }
    }

    /** How much of a message the push carries: REDUCED sends no content (the app syncs it), NORMAL sends it. */
    public enum NotificationPrivacy {
        REDUCED,
        NORMAL
    }

    /** Pushes come through FCM once the app has an FCM token. */
    public boolean useFcm() {
        // False until NIMPushHelper holds a token.
        return null != NIMPushHelper.getInstance().getFcmToken();
    }

    public boolean isContentSendingAllowed() {
        return PreferenceManager.getDefaultSharedPreferences(mContext).getBoolean(PREFS_ALLOW_SENDING_CONTENT, true);
    }

    public void setNotificationPrivacy(NotificationPrivacy notificationPrivacy, ApiCallback<Void> callback) {
        PreferenceManager.getDefaultSharedPreferences(mContext).edit()
                .putBoolean(PREFS_ALLOW_SENDING_CONTENT, notificationPrivacy == NotificationPrivacy.NORMAL)
                .putBoolean(PREFS_ALLOW_BACKGROUND_SYNC, true)
                .apply();
        // The pushers are registered again after the setting changes.
        registerPushers(NIMPushHelper.getInstance().getFcmToken());
        if (null != callback) {
            // Success is reported once the setting is stored. The pusher requests are not awaited.
            callback.onSuccess(null);
        }
    }
}
