/*
 * Drives the push agent end to end under Robolectric. Each test sends broadcasts through
 * PushAgentHelper and waits through AppHost.pump until a condition holds. It then checks two
 * things: the intents the agent broadcast back, collected in received, and the JSON that StandIn
 * recorded under "push". setUp calls StandIn.fresh() and builds a new AppHost, so no device ids,
 * polls or deliveries carry over between tests. The helpers below either read StandIn state (push,
 * polls, lastPoll) or scan received (await). Every wait goes through pump, so timing is decided by
 * AppHost alone.
 */
package com.zalrira.pushagent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lantelin.offmessenger.ext.support.NTPreference;
import com.zalrira.pushagent.agent.NTPAgent;
import com.zalrira.pushagent.agent.NTPAgentLauncher;
import com.zalrira.pushagent.agent.NTPAgentScheduler;
import com.zalrira.pushagent.agent.NTPAgentService;
import com.zalrira.pushagent.core.DeviceInfo;
import com.zalrira.pushagent.scheduler.RetryScheduler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import standin.AppHost;
import standin.StandIn;
import unnamed.PushAgentHelper;
import unnamed.PushMessage;

/**
 * The push agent driven by the app's PushAgentHelper calls against the stand-in push server, AppHost playing the
 * device; the test records what the agent broadcasts to the app.
 */
@RunWith(RobolectricTestRunner.class)
public class PushAgentTest {
    /**
     * Prefix shared by every agent-to-app action; the receivers and await match SVC plus a suffix
     * such as "DVCID".
     */
    private static final String SVC = "com.zalrira.pushagent.lantelin.ACTION_SVC_";
    /**
     * Submitted as the message body and expected back unchanged, byte for byte in UTF-8, as the
     * "msg" extra.
     */
    private static final String TEXT = "{\"sender\":\"@b1:chat.example\",\"room_id\":\"!r1:chat.example\","
            + "\"content\":{\"msgtype\":\"m.text\",\"body\":\"Hello\"}}";

    private AppHost host;
    private Application app;
    /**
     * A copy-on-write list lets await iterate while receivers keep appending, without a
     * ConcurrentModificationException.
     */
    private final List<Intent> received = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() {
        StandIn.fresh();
        host = new AppHost(AppHost.LINE1);
        app = host.app;
        // This local is named app and hides the field, so the registrations below reach the
        // Application through this.app.
        BroadcastReceiver app = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                received.add(intent);
            }
        };
        IntentFilter toApp = new IntentFilter();
        for (String action : new String[]{"DVCID", "MSG_INFO", "READ_MSG", "ERROR"}) {
            toApp.addAction(SVC + action);
        }
        // A filter with no data scheme matches only intents that carry no data, so this copy,
        // taken before the scheme is added, catches extras-only broadcasts such as MSG_INFO.
        this.app.registerReceiver(app, new IntentFilter(toApp));
        toApp.addDataScheme("zalrira_lantelin");
        // After addDataScheme the filter matches only intents whose data URI uses that scheme.
        // DVCID, READ_MSG and ERROR carry their values as query parameters, so they arrive through
        // this registration.
        this.app.registerReceiver(app, toApp);
    }

    @After
    public void tearDown() {
        host.stop();
        // the process ends, and its open connections with it
        RetryScheduler.getInstance(null).shutdown();
    }

    @Test
    public void startGetsMidAndDid() {
        // start() returns the dvcid query parameter of the first DVCID broadcast.
        String did = start();
        assertEquals(did, NTPAgent.PREFERENCES.getDVCID(app));
        // StandIn keys its device records by DID, so the announced DID must already exist on the
        // server side.
        JsonObject device = push().getAsJsonObject("devices").getAsJsonObject(did);
        assertEquals("5530", device.get("aid").getAsString());
        assertEquals(NTPAgent.DEVICE.getIMSI(app), device.get("imsi").getAsString());
        // The server's mid and the one DeviceInfo stores must agree, which shows the agent kept
        // what the server issued.
        assertEquals(device.get("mid").getAsString(), DeviceInfo.getInstance(app).getMid());
    }

    @Test
    public void deviceRegistrationIsRecorded() throws Exception {
        String did = start();
        // what INIPushAgentReceiver and the FCM token step store before they register
        NTPreference.getInstance().putString(app, "_dpsxlvl_elqmdlTldkdlel", did);
        NTPreference.getInstance().putString(app, "FCMToken", "token-1");
        // The capacity-1 queue receives the helper's callback result. poll() returns null after 10
        // seconds if nothing arrives, so the test fails there instead of hanging.
        BlockingQueue<HashMap<String, String>> results = new ArrayBlockingQueue<>(1);
        PushAgentHelper.requestDvcInfoRegistration(app, true, results::add);

        assertEquals("1000", results.poll(10, TimeUnit.SECONDS).get("code"));
        // Only the first registration is checked; this test makes just one.
        JsonObject registration = push().getAsJsonArray("registrations").get(0).getAsJsonObject();
        assertEquals(did, registration.get("dvcId").getAsString());
        assertEquals("token-1", registration.get("publicToken").getAsString());
        assertEquals("1", registration.get("rcvYn1").getAsString());
    }

    @Test
    public void pollReceivesSubmittedMessage() {
        String did = start();
        String pushId = submit(did);
        // await returns the earliest received intent with that action.
        Intent message = await(SVC + "MSG_INFO");

        assertEquals(pushId, message.getStringExtra("pushid"));
        assertEquals(TEXT, new String(message.getByteArrayExtra("msg"), StandardCharsets.UTF_8));
        assertEquals(2, message.getIntExtra("replytype", 0));
        assertNotNull(message.getByteArrayExtra("legacyip"));
        assertNotNull(message.getByteArrayExtra("data"));
        // Only the length of subtime is checked, 14 characters, not its value.
        assertEquals(14, message.getStringExtra("subtime").length());
        pump(() -> push().getAsJsonArray("deliveries").size() == 1); // the stand-in records the agent's answer
        JsonObject delivery = push().getAsJsonArray("deliveries").get(0).getAsJsonObject();
        assertEquals(pushId, delivery.get("pushId").getAsString());
        // The test expects 4096 as the code the agent answered with for this delivery.
        assertEquals(4096, delivery.get("code").getAsInt());
    }

    @Test
    public void readAcknowledgementIsRecorded() {
        String did = start();
        String pushId = submit(did);
        Intent message = await(SVC + "MSG_INFO");
        pump(() -> push().getAsJsonArray("deliveries").size() == 1);
        // the read message INIPushAgentReceiver builds when its notification is tapped
        PushMessage read = new PushMessage(2, 2);
        read.pushId = pushId;
        // The read acknowledgement echoes the reply type and legacy address that came with the
        // MSG_INFO broadcast. The legacyip extra arrives as bytes and is decoded as UTF-8.
        read.pushStatus = message.getIntExtra("replytype", 0);
        read.legacyIp = new String(message.getByteArrayExtra("legacyip"), StandardCharsets.UTF_8);
        read.legacyPort = message.getIntExtra("legacyport", 0);
        PushAgentHelper.sendReadMsgBroadcast(app, read);

        // READ_MSG carries the pushid in its data URI, so it is read with getQueryParameter, not
        // from extras.
        assertEquals(pushId, await(SVC + "READ_MSG").getData().getQueryParameter("pushid"));
        JsonObject ack = push().getAsJsonArray("acks").get(0).getAsJsonObject();
        assertEquals(pushId, ack.get("pushId").getAsString());
        assertEquals(did, ack.get("did").getAsString());
        assertEquals(read.legacyPort, ack.get("port").getAsInt());
    }

    @Test
    public void wakeupPollsAgain() {
        String did = start();
        // Waiting for the first held poll before the wake-up makes each later count step
        // attributable to one wake-up: 1, then 2, then 3.
        pump(() -> polls(did, "held") == 1);
        // what FCMMessagingService hands on for a data message with a pushId
        PushAgentHelper.sendWakeupBroadcast(app, null, null, "{\"type\":\"W\",\"pushId\":\"P1\",\"useFG\":\"N\"}");
        pump(() -> polls(did, "held") == 2);
        // a foreground wake-up goes through the launcher, which stays up for it
        PushAgentHelper.sendWakeupBroadcast(app, null, null, "{\"type\":\"W\",\"pushId\":\"P2\",\"useFG\":\"Y\"}");
        pump(() -> polls(did, "held") == 3);
        // After the foreground wake-up, AppHost must still report a live NTPAgentLauncher.
        assertNotNull(host.service(NTPAgentLauncher.class));
    }

    @Test
    public void transportSwitchesReachTheAgent() {
        String did = start();
        pump(() -> polls(did, "held") == 1);
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Takes the first network callback the agent registered with ConnectivityManager and calls
        // it directly, as the platform would.
        ConnectivityManager.NetworkCallback callback = shadowOf(connectivity).getNetworkCallbacks().iterator().next();
        // the device moves between Wi-Fi and cellular; from the second move on the agent is told
        for (int transport : new int[]{NetworkCapabilities.TRANSPORT_WIFI, NetworkCapabilities.TRANSPORT_CELLULAR,
                NetworkCapabilities.TRANSPORT_WIFI}) {
            NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
            shadowOf(capabilities).addTransportType(transport);
            // Each iteration delivers capabilities with a single transport, for the sequence
            // Wi-Fi, cellular, Wi-Fi on network 1.
            callback.onCapabilitiesChanged(ShadowNetwork.newInstance(1), capabilities);
        }
        // The test requires exactly one extra held poll, from 1 to 2, after the three changes.
        pump(() -> polls(did, "held") == 2);
    }

    @Test
    public void pauseResumeAndRegistration() {
        String did = start();
        pump(() -> polls(did, "held") == 1);
        PushAgentHelper.sendPauseBroadcast(app);
        // Pausing must both stop NTPAgentService and persist SERVICE_IS_PAUSE as true.
        pump(() -> !running());
        assertTrue(NTPAgent.PREFERENCES.getBoolean(app, "SERVICE_IS_PAUSE", false));
        PushAgentHelper.sendStartBroadcast(app, "push.example", null);
        // The condition is already true, so this only gives the start broadcast a pass before
        // running() is checked. A start sent while paused must leave the service stopped.
        pump(() -> true);
        assertFalse(running());

        PushAgentHelper.sendResumeBroadcast(app);
        pump(() -> polls(did, "held") == 2);
        // The registration action is sent directly with setPackage, so only this app's receivers
        // get it; it must cause one more held poll.
        app.sendBroadcast(new Intent("com.zalrira.pushagent.lantelin.ACTION_AGENT_REGISTRATION").setPackage(app.getPackageName()));
        pump(() -> polls(did, "held") == 3);
    }

    @Test
    public void initialiseRegistersAgainAndRedirectMovesThePoll() throws Exception {
        String first = start();
        PushAgentHelper.sendInitializeBroadcast(app, null);
        // Two DVCID broadcasts are needed: the first from start(), the second from the
        // re-initialise. The second DID must differ from the first.
        pump(() -> received.stream().filter(i -> i.getAction().equals(SVC + "DVCID")).count() == 2);
        String did = NTPAgent.PREFERENCES.getDVCID(app);
        assertNotEquals(first, did);

        // the server gives the second device the other poll port; the agent stores it once it has read the answer
        pump(() -> polls(did, "redirect") == 1 && NTPAgent.PREFERENCES.getInt(app, "fet_1005", 0) != 0);
        assertEquals(10, NTPAgent.PREFERENCES.getInt(app, "fet_1005", 0));
        // the agent's reconnect alarm, fired as the host would, polls on port 7010
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // peekNextScheduledAlarm only looks at the alarm. getNextScheduledAlarm then takes it, and
        // sending its PendingIntent stands in for the alarm firing.
        pump(() -> shadowOf(alarms).peekNextScheduledAlarm() != null);
        shadowOf(alarms).getNextScheduledAlarm().operation.send();
        pump(() -> polls(did, "held") == 1);
        // lastPoll returns the newest poll for this DID, so this checks the port of the poll made
        // after the alarm, 7010.
        assertEquals(7010, lastPoll(did).get("port").getAsInt());
        String pushId = submit(did);
        assertEquals(pushId, await(SVC + "MSG_INFO").getStringExtra("pushid"));
    }

    @Test
    public void bootSchedulesThePollJobThatFetchesMessages() {
        String did = start();
        JobScheduler jobs = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // Clearing every job first means any pending job afterwards was scheduled by the boot
        // broadcast, so get(0) is that job.
        jobs.cancelAll();
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        pump(() -> true);
        assertEquals(9001, jobs.getAllPendingJobs().get(0).getId());

        // the host runs the job as JobScheduler would; the first run after scheduling does no work
        NTPAgentScheduler job = Robolectric.setupService(NTPAgentScheduler.class);
        // Only the job id, 9001, matters here; the other arguments are null or false.
        JobParameters params = new JobParameters(null, null, 9001, null, null, null, 0, false, false, false, null, null, null);
        assertFalse(job.onStartJob(params));
        assertTrue(job.onStartJob(params));
        try {
            String pushId = submit(did);
            assertEquals(pushId, await(SVC + "MSG_INFO").getStringExtra("pushid"));
        } finally {
            // In finally, so the job is stopped even when the submit or await assertion fails.
            job.onStopJob(params);
        }
    }

    @Test
    public void agentUnknownToTheServer() {
        // an agent left with ids of a server that has forgotten them
        DeviceInfo info = DeviceInfo.getInstance(app);
        // Secret and mid are set but no DID, so the server has no device to match them to.
        info.setDefaultSecret("push.example");
        info.setMid("0123456789ABCDEF");
        PushAgentHelper.sendStartBroadcast(app, "push.example", null);
        // The start must end in an ERROR broadcast with errorcode 998, after which the service
        // stops.
        assertEquals("998", await(SVC + "ERROR").getData().getQueryParameter("errorcode"));
        pump(() -> !running());

        // with a DID as well: the stored DID is announced, the poll gets "no message" and nothing else follows
        received.clear();
        // The DID is twenty characters followed by "5530", 24 characters in all. The DVCID
        // broadcast must repeat it unchanged.
        info.setDid("00112233445566778899" + "5530");
        PushAgentHelper.sendStartBroadcast(app, "push.example", null);
        assertEquals("001122334455667788995530", await(SVC + "DVCID").getData().getQueryParameter("dvcid"));
        // polls(null, …) counts polls that StandIn recorded with a JSON-null did, answered "none".
        pump(() -> polls(null, "none") >= 1);
        long end = System.currentTimeMillis() + 500;
        // Waits 500 ms of wall-clock time to show nothing else follows. The service must still be
        // running, and the DVCID broadcast must be the only one since clear().
        pump(() -> System.currentTimeMillis() > end);
        assertTrue(running());
        assertEquals(1, received.size());
    }

    private String start() {
        PushAgentHelper.sendStartBroadcast(app, "push.example", null);
        return await(SVC + "DVCID").getData().getQueryParameter("dvcid");
    }

    private String submit(String did) {
        JsonObject body = new JsonObject();
        body.addProperty("did", did);
        body.addProperty("msg", TEXT);
        // StandIn's message endpoint answers with JSON whose pushId field names the queued
        // message.
        return com.google.gson.JsonParser.parseString(StandIn.call("POST", "/_standin/push/message", body.toString()))
                .getAsJsonObject().get("pushId").getAsString();
    }

    private JsonObject push() {
        return StandIn.state().getAsJsonObject("push");
    }

    /**
     * Counts polls matching both DID and answer. A null did matches only records whose did is JSON
     * null; otherwise the record's did must be non-null and equal.
     */
    private int polls(String did, String answer) {
        int count = 0;
        for (JsonElement poll : push().getAsJsonArray("polls")) {
            JsonObject p = poll.getAsJsonObject();
            if ((did == null ? p.get("did").isJsonNull() : !p.get("did").isJsonNull() && did.equals(p.get("did").getAsString()))
                    && answer.equals(p.get("answer").getAsString())) {
                count++;
            }
        }
        return count;
    }

    /**
     * Scans in recorded order and keeps the last match, so it returns the newest poll for did, or
     * null if there is none.
     */
    private JsonObject lastPoll(String did) {
        JsonObject last = null;
        for (JsonElement poll : push().getAsJsonArray("polls")) {
            if (!poll.getAsJsonObject().get("did").isJsonNull() && did.equals(poll.getAsJsonObject().get("did").getAsString())) {
                last = poll.getAsJsonObject();
            }
        }
        return last;
    }

    private Intent await(String action) {
        // A one-element array holds the result because the lambda cannot assign a local variable.
        // It stays null if pump returns before any match.
        Intent[] found = new Intent[1];
        pump(() -> {
            for (Intent intent : received) {
                if (intent.getAction().equals(action)) {
                    found[0] = intent;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    private void pump(BooleanSupplier done) {
        host.pump(done);
    }

    private boolean running() {
        return host.service(NTPAgentService.class) != null;
    }
}
