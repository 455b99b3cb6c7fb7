/*
 * Follows one pushed message from end to end. The test does the start-up chain's set-up by hand,
 * starts the push agent and waits for its registration to reach the StandIn server, which then
 * pushes a chat message to that device id. It waits for the notification and for the agent's
 * delivery answer, fires the notification's content intent, and checks that the ack reached the
 * server, that sender and room were stored and that SplashActivity was opened. push and acked read
 * the server's push state again on every poll.
 */
package com.lantelin.offmessenger.zalrira;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lantelin.offmessenger.activity.SplashActivity;
import com.lantelin.offmessenger.ext.manager.DataManager;
import com.lantelin.offmessenger.ext.support.NTDevice;
import com.lantelin.offmessenger.ext.support.NTPreference;
import com.zalrira.pushagent.agent.NTPAgent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.AppHost;
import standin.StandIn;
import unnamed.NotificationHelper;
import unnamed.PushAgentHelper;

/** A message pushed to the device, from the push agent's broadcasts to the notification and its tap. */
@RunWith(RobolectricTestRunner.class)
public class INIPushAgentReceiverTest {
    private AppHost host;

    @After
    public void tearDown() {
        if (host != null) host.stop();
    }

    @Test
    public void pushedMessageIsShownAndItsTapAcknowledged() throws Exception {
        StandIn.fresh();
        host = new AppHost(AppHost.LINE1);
        Context app = host.app;
        // what the start-up chain has done by then: channel, FCM token, the agent started with the SIM number;
        // and the push notice switched on (sign-up's agreement)
        NotificationHelper.createNotificationChannel(app);
        // A fixed token, written where the start-up chain stores the FCM token.
        NTPreference.getInstance().putString(app, "FCMToken", "token-1");
        NTPreference.getInstance().putBoolean(app, "_dbwm_vntldkffla", true);
        // Hands the agent the MSIN read from the host's line number.
        NTPAgent.DEVICE.setMSIN(app, NTDevice.getInstance().getMSIN(app));
        PushAgentHelper.sendStartBroadcast(app, DataManager.getDOMAIN_SENDER(app), null);

        // Registration happens asynchronously, so this polls until exactly one registration is
        // recorded.
        host.pump(() -> push().getAsJsonArray("registrations").size() == 1);
        // The device id the agent stored must match the one the server recorded, because the
        // message is addressed to that id.
        String did = NTPreference.getInstance().getString(app, "_dpsxlvl_elqmdlTldkdlel", "");
        assertEquals(did, push().getAsJsonArray("registrations").get(0).getAsJsonObject().get("dvcId").getAsString());

        JsonObject message = new JsonObject();
        message.addProperty("did", did);
        // msg is a JSON string nested inside the JSON body, shaped as a chat text event with a
        // sender, a room and a body.
        message.addProperty("msg", "{\"sender\":\"@e001:chat.example\",\"room_id\":\"!room-e001-c1:chat.example\","
                + "\"content\":{\"msgtype\":\"m.text\",\"body\":\"Hello\"}}");
        // The server answers with the pushId it assigned, which is used later to find the matching
        // ack.
        String pushId = JsonParser.parseString(StandIn.call("POST", "/_standin/push/message", message.toString()))
                .getAsJsonObject().get("pushId").getAsString();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        host.pump(() -> shadowOf(manager).size() == 1);
        Notification shown = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Hello", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // Waiting for the delivery answer before the tap keeps the ack check below about the tap
        // alone.
        host.pump(() -> push().getAsJsonArray("deliveries").size() == 1); // the stand-in has the agent's answer
        // Sending the PendingIntent stands for the tap; the tap should store the sender and the
        // room under their preference keys and open SplashActivity.
        shown.contentIntent.send();
        host.pump(() -> acked(pushId));
        assertEquals("@e001:chat.example", NTPreference.getInstance().getString(app, "_vntltpsej", ""));
        assertEquals("!room-e001-c1:chat.example", NTPreference.getInstance().getString(app, "_vntlfnadkdlel", ""));
        Intent opened = shadowOf(host.app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), opened.getComponent().getClassName());
    }

    private static JsonObject push() {
        return StandIn.state().getAsJsonObject("push");
    }

    /**
     * Scans the acks array for an entry with this pushId; it returns false when there is none,
     * including when the array is empty.
     */
    private static boolean acked(String pushId) {
        JsonArray acks = push().getAsJsonArray("acks");
        for (JsonElement ack : acks) {
            if (pushId.equals(ack.getAsJsonObject().get("pushId").getAsString())) return true;
        }
        return false;
    }
}
