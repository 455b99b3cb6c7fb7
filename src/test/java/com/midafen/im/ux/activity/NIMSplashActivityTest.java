/*
 * Runs the chat login screen NIMSplashActivity against the StandIn server with the first seeded
 * customer's chat account. A right password syncs and opens home, a wrong one shows a login error
 * toast and keeps no session, and a reloaded session is synced again before home opens. setUp
 * gives every test a fresh server and host. tearDown stops the host and clears the Matrix sessions
 * so the singleton does not carry a session into the next test.
 */
package com.midafen.im.ux.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.lantelin.offmessenger.ext.manager.DataManager;
import com.lantelin.offmessenger.ext.rest.dao.ItemChat;
import com.midafen.im.core.R;
import com.midafen.im.core.matrix.Matrix;
import com.midafen.im.core.services.EventStreamService;

import org.matrix.androidsdk.MXSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import standin.AppHost;
import standin.StandIn;

@RunWith(RobolectricTestRunner.class)
public class NIMSplashActivityTest {
    private AppHost host;
    private Application app;

    @Before
    public void setUp() {
        StandIn.fresh();
        host = new AppHost(AppHost.LINE1);
        app = host.app;
    }

    @After
    public void tearDown() {
        host.stop();
        Matrix.getInstance(app).clearSessions(app);
    }

    /** Starts the chat login with the chat account as the REST LOGIN hands it out (password changed if given). */
    private ActivityController<NIMSplashActivity> chatLogin(String passwd) {
        // Reads the first customer's chat id and password from the server state, so the test
        // follows whatever account was seeded there.
        JsonObject chat = StandIn.state().getAsJsonArray("customers").get(0).getAsJsonObject().getAsJsonObject("chat");
        ItemChat item = new ItemChat();
        item.id = chat.get("id").getAsString();
        item.passwd = (passwd != null) ? passwd : chat.get("passwd").getAsString();
        DataManager.getInstance(app).chat = item;
        // setup runs the activity through resume, so the login starts at once; the caller then
        // pumps until the activity finishes.
        return Robolectric.buildActivity(NIMSplashActivity.class, new Intent("kr.plea.midafen.action.NTC_SPLASH")).setup();
    }

    @Test
    public void chatLoginSyncsAndOpensHome() {
        ActivityController<NIMSplashActivity> splash = chatLogin(null);
        // The activity finishes at the end of both the success path and the failure path, so the
        // tests wait on isFinishing.
        host.pump(splash.get()::isFinishing);

        Intent home = shadowOf(app).getNextStartedActivity();
        assertNotNull(home);
        assertEquals("kr.plea.midafen.action.NTC_HOME", home.getAction());
        assertTrue(home.getBooleanExtra("EXTRA_CALLER_IS_SPLASH", false));
        // the session holds the seeded room of that customer from the initial sync
        assertNotNull(Matrix.getInstance(app).getDefaultSession().getDataHandler().getStore().getRoom("!room-e001-c1:chat.example"));
    }

    /**
     * Reloaded sessions (a changed setting) go through the splash again; a service start that reaches them
     * first (a push, say) starts no stream before the splash opens the store, so it waits for the sync.
     */
    @Test
    public void reloadedSessionIsSyncedAgainBeforeHome() {
        ActivityController<NIMSplashActivity> first = chatLogin(null);
        host.pump(first.get()::isFinishing);
        // Swaps in reloaded sessions, then calls onPushReceived the way a push would; the
        // half-second pump gives that service start time to act before the splash opens again.
        Matrix.getInstance(app).reloadSessions(app, false);
        EventStreamService.onPushReceived(app);
        long end = System.currentTimeMillis() + 500;
        host.pump(() -> System.currentTimeMillis() > end);

        ActivityController<NIMSplashActivity> splash = Robolectric.buildActivity(NIMSplashActivity.class,
                new Intent("kr.plea.midafen.action.NTC_SPLASH")).setup();
        host.pump(splash.get()::isFinishing);
        MXSession session = Matrix.getInstance(app).getDefaultSession();
        // A ready store that holds the room shows the second splash synced the reloaded session
        // before it went home.
        assertTrue(session.getDataHandler().getStore().isReady());
        assertNotNull(session.getDataHandler().getRoom("!room-e001-c1:chat.example"));
    }

    @Test
    public void wrongChatPasswordShowsLoginError() {
        ActivityController<NIMSplashActivity> splash = chatLogin("wrong");
        host.pump(splash.get()::isFinishing);

        // startsWith accepts any detail appended after the resource text.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith(app.getString(R.string.login_error_unable_login)));
        // A failed login must leave no session behind.
        assertTrue(Matrix.getInstance(app).getSessions().isEmpty());
    }
}
