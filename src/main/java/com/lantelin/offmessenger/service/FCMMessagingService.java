/*
 * Handles Firebase Cloud Messaging callbacks. A data message that carries a pushId key is
 * converted to JSON and passed on as a wake-up broadcast. Each new non-empty registration token is
 * stored and recorded in preferences.
 */
package com.lantelin.offmessenger.service;

import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.midafen.im.core.push.NIMPushHelper;
import com.midafen.im.core.util.PreferencesManager;
import com.zalrira.pushagent.agent.NTPAgent;
import com.lantelin.offmessenger.ext.support.NTPreference;

import unnamed.PushAgentHelper;

public class FCMMessagingService extends FirebaseMessagingService
{
    public static final String TAG = FCMMessagingService.class.getSimpleName();

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage)
    {
        Log.i(TAG, "onMessageReceived()" + remoteMessage.getFrom());
        Log.v(TAG, "From: " + remoteMessage.getFrom());
        Log.v(TAG, "Data: " + remoteMessage.getData().toString());

        // A message without a pushId key is only logged and otherwise dropped.
        if (remoteMessage.getData().containsKey("pushId"))
        {
            PushAgentHelper.sendWakeupBroadcast(getApplicationContext(), null, null, NTPAgent.convertMap2Json(remoteMessage.getData()));
        }
    }

    @Override
    public void onNewToken(String token)
    {
        super.onNewToken(token);

        // A null or empty token skips all storage, but super.onNewToken has already run.
        if (token != null && token.length() > 0)
        {
            Log.i(TAG, "onNewToken()");

            NIMPushHelper.getInstance().storeFcmToken(token);
            // Each new token clears this flag to false and also sets the boolean preference below
            // to true.
            PreferencesManager.setDidMigrateToNotificationRework(FCMMessagingService.this, false);
            NTPreference.getInstance().putString(this.getApplicationContext(), "FCMToken", token);
            NTPreference.getInstance().putBoolean(this.getApplicationContext(), "_vntl_xhzms_sb", true);
        }
    }
}
