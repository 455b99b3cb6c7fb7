/*
 * Checks FCMMessagingService: a new token is handed to NIMPushHelper and saved under the FCMToken
 * preference, and a received message is sent on as a broadcast with the push agent's wakeup action
 * and the message data as JSON in its remoteData extra.
 */
package com.lantelin.offmessenger.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;
import com.lantelin.offmessenger.ext.support.NTPreference;
import com.midafen.im.core.push.NIMPushHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FCMMessagingServiceTest {

    @Test
    public void newTokenIsStoredAndPushWakesTheAgent() {
        FCMMessagingService service = Robolectric.setupService(FCMMessagingService.class);
        service.onNewToken("fcm-token-1");
        assertEquals("fcm-token-1", NIMPushHelper.getInstance().getFcmToken());
        assertEquals("fcm-token-1", NTPreference.getInstance().getString(service, "FCMToken", ""));

        // The RemoteMessage is built straight from a Bundle; the pushId entry has to survive into
        // the broadcast's JSON.
        Bundle data = new Bundle();
        data.putString("from", "sender");
        data.putString("pushId", "p-1");
        service.onMessageReceived(new RemoteMessage(data));
        List<Intent> sent = shadowOf(service.getApplication()).getBroadcastIntents();
        // The wakeup is taken as the last broadcast, so any broadcasts sent earlier do not disturb
        // the check.
        Intent wakeup = sent.get(sent.size() - 1);
        assertEquals("com.zalrira.pushagent.lantelin.ACTION_AGENT_WAKEUP", wakeup.getAction());
        assertEquals("p-1", com.google.gson.JsonParser.parseString(wakeup.getStringExtra("remoteData"))
                .getAsJsonObject().get("pushId").getAsString());
    }
}
