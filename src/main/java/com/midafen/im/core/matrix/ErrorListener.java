/*
 * Logs network, Matrix and unexpected failures of a session's requests. Only an unknown-token
 * Matrix error on a session that is still alive goes further: it logs out and opens the splash in
 * a new task, with a flag saying the restart came from invalid credentials.
 */
package com.midafen.im.core.matrix;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.midafen.im.ux.activity.NIMActivityUtils;

import org.matrix.androidsdk.MXSession;
import org.matrix.androidsdk.core.callback.ApiFailureCallback;
import org.matrix.androidsdk.core.model.MatrixError;

/**
 * Failures of a session's event stream. An access token the homeserver no longer knows ends the
 * session and starts the chat login again.
 */
public class ErrorListener implements ApiFailureCallback {
    private static final String LOG_TAG = ErrorListener.class.getSimpleName();

    private final MXSession mSession;
    private final Activity mActivity;

    public ErrorListener(MXSession session, Activity activity) {
        mSession = session;
        mActivity = activity;
    }

    @Override
    public void onNetworkError(Exception e) {
        Log.e(LOG_TAG, "Network error: " + e.getMessage());
    }

    @Override
    public void onMatrixError(MatrixError e) {
        Log.e(LOG_TAG, "Matrix error: " + e.errcode + " - " + e.error);
        // isAlive keeps a second unknown-token error from logging out and relaunching again once
        // the session has already ended.
        if (MatrixError.UNKNOWN_TOKEN.equals(e.errcode) && mSession.isAlive()) {
            NIMActivityUtils.logout(mActivity, false);
            Intent intent = new Intent("kr.plea.midafen.action.NTC_SPLASH");
            intent.putExtra("EXTRA_RESTART_FROM_INVALID_CREDENTIALS", true);
            // CLEAR_TOP removes any activities above an existing splash, and NEW_TASK lets the
            // splash start as a new task.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            mActivity.startActivity(intent);
        }
    }

    @Override
    public void onUnexpectedError(Exception e) {
        Log.e(LOG_TAG, "Unexpected error: " + e.getMessage());
    }
}
