/*
 * Drives SplashActivity under Robolectric against the StandIn server, with one test for each way
 * the start-up chain can end: the sign-in screen, the login action, an update dialog, or an error
 * dialog whose button closes the activity. Each test clears server state, seeds what it needs with
 * StandIn.call, builds an AppHost with or without a line number, and launches the activity. It
 * then pumps the host until the expected started intent or showing dialog appears. tearDown stops
 * whichever host the test built.
 */
package com.lantelin.offmessenger.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.lantelin.offmessenger.R;
import com.lantelin.offmessenger.ext.manager.DataManager;
import com.lantelin.offmessenger.ext.support.NTDevice;
import com.lantelin.offmessenger.ext.support.NTPreference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.AppHost;
import standin.StandIn;
import unnamed.CommonDialog;

/** The start-up chain from the launcher activity, with the stand-in server answering. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    /**
     * The host of the current test; it stays null until a test builds one, which is why tearDown
     * checks it before stopping it.
     */
    private AppHost host;
    private SplashActivity splash;

    @Before
    public void setUp() {
        // Clears the StandIn server's state so that a seeded device, app offer or down flag from
        // one test cannot leak into the next.
        StandIn.fresh();
    }

    @After
    public void tearDown() {
        if (host != null) host.stop();
    }

    @Test
    public void freshStateEndsOnSignUp() {
        // A fresh host with a line number and no stored set-up flag; on its way to sign-in the
        // chain is expected to create the demo_push channel and store an FCM token.
        start(AppHost.LINE1);
        Intent next = next();
        assertEquals(SigninActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        NotificationManager notifications = (NotificationManager) host.app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(notifications.getNotificationChannel("demo_push"));
        // With an empty default, any stored token passes, so this only checks that the chain wrote
        // some token.
        assertFalse(NTPreference.getInstance().getString(host.app, "FCMToken", "").isEmpty());
    }

    @Test
    public void registeredDeviceLogsIn() {
        host = new AppHost(AppHost.LINE1);
        // Marks the device as already set up under this preference key, and the next call seeds a
        // customer for this device's UDID, so the chain takes the login branch instead of sign-in.
        NTPreference.getInstance().putString(host.app, "_dpsxlTl_eldkdlel", "set-up");
        StandIn.call("POST", "/_standin/put", "{\"devices\":{\"" + NTDevice.getInstance().getUDID(host.app)
                + "\":{\"custNo\":\"C0000001\"}}}");
        launch();
        // The login branch shows up as an intent with this action; the chat password and the
        // session id then come from the server's login answer, and the session must be one the
        // server recorded.
        assertEquals("com.lantelin.offmessenger.action.LOGIN", next().getAction());
        DataManager data = DataManager.getInstance(host.app);
        assertEquals("cust-pw-0001", data.chat.passwd);
        assertTrue(StandIn.state().getAsJsonObject("sessions").has(data.session.id));
    }

    @Test
    public void optionalUpdateCanBeSkipped() {
        // An offer with enforce set to false: the dialog's negative button skips the update and
        // the chain carries on to sign-in.
        offer(false);
        start(AppHost.LINE1);
        click(dialog(), R.id.btn_negative);
        assertEquals(SigninActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void forcedUpdateOpensTheMarketAndCloses() {
        // With enforce set to true, the same button opens the offer's uri as an ACTION_VIEW intent
        // and finishes the splash instead of carrying on.
        offer(true);
        start(AppHost.LINE1);
        click(dialog(), R.id.btn_negative);
        Intent market = next();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=com.lantelin.offmessenger", market.getDataString());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void noNetworkAnswerShowsTheErrorAndCloses() {
        // Switches the server to its down state, so the chain's network step fails and the dialog
        // carries the network error text.
        StandIn.call("POST", "/_standin/was/down", "");
        start(AppHost.LINE1);
        closes(R.string.popup_err_network);
    }

    @Test
    public void noSimNumberShowsTheSimError() {
        // A host built with no line number; the chain stops at the SIM error.
        start(null);
        closes(R.string.popup_err_sim);
    }

    @Test
    public void refusedPermissionShowsThePermissionError() {
        host = new AppHost(AppHost.LINE1);
        // Denying READ_PHONE_STATE sends the chain to PermissionActivity, and answering that with
        // RESULT_CANCELED ends in the permission error.
        shadowOf(host.app).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        launch();
        Intent ask = next();
        assertEquals(PermissionActivity.class.getName(), ask.getComponent().getClassName());
        shadowOf(splash).receiveResult(ask, Activity.RESULT_CANCELED, null);
        closes(R.string.popup_err_permission);
    }

    @Test
    public void leftSplashStartsNothingMore() {
        host = new AppHost(AppHost.LINE1);
        // A whole splash lifecycle is run and destroyed first; none of its pending steps may start
        // an activity after it is gone.
        Robolectric.buildActivity(SplashActivity.class).setup().pause().stop().destroy();
        // the app opened again: its splash goes the same steps, begun later
        launch();
        assertEquals(SigninActivity.class.getName(), next().getComponent().getClassName());
        // Pumps one more second after the second splash's single start, so a late start from the
        // destroyed splash would be queued and fail the null check.
        long end = System.currentTimeMillis() + 1000;
        host.pump(() -> System.currentTimeMillis() > end);
        assertNull(shadowOf(host.app).peekNextStartedActivity());
    }

    private void start(String line1) {
        host = new AppHost(line1);
        launch();
    }

    private void launch() {
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    /**
     * Pumps the host until an activity start is queued and returns it; the one-element array lets
     * the lambda hand out the intent it found.
     */
    private Intent next() {
        Intent[] started = new Intent[1];
        host.pump(() -> (started[0] = shadowOf(host.app).getNextStartedActivity()) != null);
        return started[0];
    }

    private Dialog dialog() {
        // Waits until the newest dialog is a CommonDialog and is showing; the type check passes
        // over any other dialog shown on the way.
        host.pump(() -> ShadowDialog.getLatestDialog() instanceof CommonDialog && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    private void click(Dialog dialog, int button) {
        dialog.findViewById(button).performClick();
    }

    /** The error dialog shows its text, and its only button closes the app. */
    private void closes(int text) {
        Dialog dialog = dialog();
        // Compares against the text resolved from the app's resources, so the check follows the
        // string resource whatever its wording.
        assertEquals(host.app.getString(text), ((TextView) dialog.findViewById(R.id.tv_message_1)).getText().toString());
        click(dialog, R.id.btn_negative);
        assertTrue(splash.isFinishing());
    }

    /**
     * Seeds the server's app record with version 1.09.00 and the given enforce flag; the tests
     * that call this expect the splash to show an update dialog from it.
     */
    private static void offer(boolean enforce) {
        StandIn.call("POST", "/_standin/put", "{\"app\":{\"os\":\"Android\",\"version\":\"1.09.00\",\"enforce\":" + enforce
                + ",\"uri\":\"market://details?id=com.lantelin.offmessenger\",\"description\":\"\"}}");
    }
}
