package com.midafen.im.ux.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.lantelin.offmessenger.ext.manager.DataManager;
import com.lantelin.offmessenger.ext.rest.dao.ItemChat;
import com.midafen.im.core.R;
import com.midafen.im.core.matrix.Matrix;
import com.midafen.im.core.services.EventStreamService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import standin.StandIn;

@RunWith(RobolectricTestRunner.class)
public class NIMSplashActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        StandIn.fresh();
    }

    @After
    public void tearDown() {
        Matrix.getInstance(app).clearSessions(app);
    }

    /** Starts the chat login with the chat account as the REST LOGIN hands it out (password changed if given). */
    private ActivityController<NIMSplashActivity> chatLogin(String passwd) {
        JsonObject chat = StandIn.state().getAsJsonArray("customers").get(0).getAsJsonObject().getAsJsonObject("chat");
        ItemChat item = new ItemChat();
        item.id = chat.get("id").getAsString();
        item.passwd = (passwd != null) ? passwd : chat.get("passwd").getAsString();
        DataManager.getInstance(app).chat = item;
        return Robolectric.buildActivity(NIMSplashActivity.class, new Intent("kr.plea.midafen.action.NTC_SPLASH")).setup();
    }

    /** Plays the host while the homeserver answers: runs the main looper and starts the services asked for. */
    private void waitUntil(ActivityController<NIMSplashActivity> splash) throws InterruptedException {
        for (int i = 0; i < 800 && !splash.get().isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            for (Intent service; (service = shadowOf(app).getNextStartedService()) != null; ) {
                Robolectric.buildService(EventStreamService.class, service).create().startCommand(0, 1);
            }
            Thread.sleep(25);
        }
    }

    @Test
    public void chatLoginSyncsAndOpensHome() throws Exception {
        ActivityController<NIMSplashActivity> splash = chatLogin(null);
        waitUntil(splash);

        Intent home = shadowOf(app).getNextStartedActivity();
        assertNotNull(home);
        assertEquals("kr.plea.midafen.action.NTC_HOME", home.getAction());
        assertTrue(home.getBooleanExtra("EXTRA_CALLER_IS_SPLASH", false));
        // the session holds the seeded room of that customer from the initial sync
        assertNotNull(Matrix.getInstance(app).getDefaultSession().getDataHandler().getStore().getRoom("!room-e001-c1:chat.example"));
    }

    @Test
    public void wrongChatPasswordShowsLoginError() throws Exception {
        ActivityController<NIMSplashActivity> splash = chatLogin("wrong");
        waitUntil(splash);

        assertTrue(ShadowToast.getTextOfLatestToast().startsWith(app.getString(R.string.login_error_unable_login)));
        assertTrue(Matrix.getInstance(app).getSessions().isEmpty());
    }
}
