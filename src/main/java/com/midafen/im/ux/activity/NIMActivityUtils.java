package com.midafen.im.ux.activity;

import android.app.Activity;
import android.content.Intent;

import com.midafen.im.core.matrix.Matrix;
import com.midafen.im.core.services.EventStreamService;

/**
 * Application-wide steps of the chat screens.
 */
public class NIMActivityUtils {

    public static void onApplicationStarted(Activity activity) {
        EventStreamService.Companion.onApplicationStarted(activity);
    }

    /**
     * Logs the chat sessions out (on the homeserver too); with goToLoginPage, the app's login screen
     * is shown next.
     */
    public static void logout(Activity activity, boolean goToLoginPage) {
        Matrix.getInstance(activity).clearSessions(activity);
        if (goToLoginPage) {
            Intent intent = new Intent("com.lantelin.offmessenger.action.LOGIN");
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        }
    }
}
