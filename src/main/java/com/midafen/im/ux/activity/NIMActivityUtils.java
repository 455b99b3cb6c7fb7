package com.midafen.im.ux.activity;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.lantelin.offmessenger.activity.RoomClosedActivity;
import com.midafen.im.core.matrix.Matrix;
import com.midafen.im.core.services.EventStreamService;

import org.matrix.androidsdk.MXSession;

import java.util.Map;

/**
 * Application-wide steps of the chat screens.
 */
public class NIMActivityUtils {
    private static final String LOG_TAG = NIMActivityUtils.class.getSimpleName();

    public static void onApplicationStarted(Activity activity) {
        EventStreamService.Companion.onApplicationStarted(activity);
    }

    /**
     * Logs the chat sessions out (on the homeserver too); with goToLoginPage, the app's login screen
     * is shown next.
     */
    public static void logout(Activity activity, boolean goToLoginPage) {
        // The calling activity is not finished here. Only restartApp finishes it.
        Matrix.getInstance(activity).clearSessions(activity);
        if (goToLoginPage) {
            Intent intent = new Intent("com.lantelin.offmessenger.action.LOGIN");
            // NEW_TASK allows the start from any activity. CLEAR_TOP drops the activities above an
            // existing instance of the login screen.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        }
    }

    public static void logout(Activity activity) {
        logout(activity, true);
    }

    /** The chat screens need a logged-in session; without one the app is restarted. */
    public static boolean shouldRestartApp(Activity activity) {
        return null == Matrix.getInstance(activity).getDefaultSession();
    }

    /** Goes back to the app's login screen (goToLoginPage) or to the app's start. */
    public static void restartApp(Activity activity, boolean goToLoginPage) {
        // An implicit action. An installed activity must declare it in its intent filter, or
        // startActivity throws ActivityNotFoundException.
        Intent intent = goToLoginPage ? new Intent("com.lantelin.offmessenger.action.LOGIN")
                : activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
        // Finished after the start, so the current screen does not stay under the new one.
        activity.finish();
    }

    public static boolean isGoingToSplash(Activity activity) {
        return isGoingToSplash(activity, null, null);
    }

    /**
     * A session whose store is not ready yet goes through the chat splash first (which then opens
     * the room, when one is given); the activity is finished.
     */
    public static boolean isGoingToSplash(Activity activity, String matrixId, String roomId) {
        // Stops at the first live session whose store is not ready. With no sessions, or all of
        // them ready, it returns false and nothing is started.
        for (MXSession session : Matrix.getInstance(activity).getSessions()) {
            if (session.isAlive() && !session.getDataHandler().getStore().isReady()) {
                Intent intent = new Intent("kr.plea.midafen.action.NTC_SPLASH");
                // Both ids are needed. If either is null, the splash opens without a room.
                if ((null != matrixId) && (null != roomId)) {
                    intent.putExtra("EXTRA_MATRIX_ID", matrixId);
                    intent.putExtra("EXTRA_ROOM_ID", roomId);
                }
                activity.startActivity(intent);
                activity.finish();
                return true;
            }
        }
        return false;
    }

    /** Opens the room page with the given extras (EXTRA_MATRIX_ID, EXTRA_ROOM_ID, ...). */
    public static void goToRoomPage(Activity activity, MXSession session, Map<String, Object> params) {
        Intent intent = new Intent(activity, RoomClosedActivity.class);
        // Booleans stay boolean extras and null values are skipped. Every other value is sent as
        // its toString(), so an Integer 5 arrives as the string "5".
        for (Map.Entry<String, Object> param : params.entrySet()) {
            if (param.getValue() instanceof Boolean) {
                intent.putExtra(param.getKey(), (Boolean) param.getValue());
            } else if (null != param.getValue()) {
                intent.putExtra(param.getKey(), param.getValue().toString());
            }
        }
        activity.startActivity(intent);
    }

    /** Files shared from another app: this app has no screen to pick the room they go to. */
    public static void sendFilesTo(Activity activity, Intent sharedIntent) {
        Log.w(LOG_TAG, "sendFilesTo: no room picker for " + sharedIntent);
    }

    public static void onLowMemory(Activity activity) {
        // freeMemory() is the free part of the heap allocated so far, not all the memory the
        // process could still use.
        Log.w(LOG_TAG, "onLowMemory in " + activity.getClass().getSimpleName() + ", free memory " + Runtime.getRuntime().freeMemory());
    }

    public static void onTrimMemory(Activity activity, int level) {
        Log.w(LOG_TAG, "onTrimMemory(" + level + ") in " + activity.getClass().getSimpleName() + ", free memory " + Runtime.getRuntime().freeMemory());
    }

    /** Opens a closed room (MoreCloseActivity's extras, EXTRA_ACNT_CLOSED): the room page, read-only. */
    public static void goToCloseRoomPage(Activity activity, MXSession session, Map<String, Object> params) {
        // Uses the same screen and extra conversion as goToRoomPage. Only the params given differ.
        goToRoomPage(activity, session, params);
    }
}
