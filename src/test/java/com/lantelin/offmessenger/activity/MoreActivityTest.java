/*
 * Exercises the more screen and the screens it opens under Robolectric: the notice ticker and
 * notice detail, the guide, lock, version update, service termination and closed rooms, with
 * StandIn answering REST, notice and Matrix calls. setUp resets StandIn, starts an AppHost, and
 * keeps the DataManager and the REST service. Most tests first call signedIn() to hold a session
 * and the offered app version, then more() to open the screen and wait for its notice search.
 * Assertions read StandIn.state() to see what the server recorded. tearDown stops the host and
 * clears the Matrix sessions.
 */
package com.lantelin.offmessenger.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.text.Html;
import android.util.Base64;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lantelin.offmessenger.NTApp;
import com.lantelin.offmessenger.R;
import com.lantelin.offmessenger.ext.manager.DataManager;
import com.lantelin.offmessenger.ext.rest.WasRestClient;
import com.lantelin.offmessenger.ext.rest.WasRestService;
import com.lantelin.offmessenger.ext.rest.dao.ItemCommonS;
import com.lantelin.offmessenger.ext.rest.dao.ItemDeviceS;
import com.lantelin.offmessenger.ext.rest.dao.ItemParam;
import com.lantelin.offmessenger.ext.rest.dao.ReqAppVersion;
import com.lantelin.offmessenger.ext.rest.dao.ReqEmplSearch;
import com.midafen.im.core.matrix.Matrix;
import com.midafen.im.ux.activity.NIMSplashActivity;

import org.matrix.androidsdk.adapters.MessageRow;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

import standin.AppHost;
import standin.StandIn;

/** The "more" screens, from the more button of home on, with the stand-in servers answering. */
@RunWith(RobolectricTestRunner.class)
public class MoreActivityTest {
    private AppHost host;
    private Application app;
    private DataManager dm;
    private WasRestService rest;

    @Before
    public void setUp() {
        StandIn.fresh();
        host = new AppHost(AppHost.LINE1);
        app = host.app;
        dm = DataManager.getInstance(app);
        // The REST service is called directly to build the state earlier screens would leave,
        // without running those screens.
        rest = WasRestClient.getInstance(app).mService;
    }

    @After
    public void tearDown() {
        host.stop();
        // Matrix sessions are held by the Matrix singleton for the app, so they are cleared here
        // as well as stopping the host.
        Matrix.getInstance(app).clearSessions(app);
    }

    /** The state the splash and the PIN login leave: the app version offered and the registered device's session. */
    private void signedIn() throws Exception {
        host.signedIn();
        // Requests the app version with a fresh transaction id and keeps the returned app record
        // in DataManager, where the more screen's version tag reads it. A failed call ends in a
        // NullPointerException on body() or resultData.
        dm.app = rest.postAPP_VERSION(dm.getTransactionId(null), new ReqAppVersion()).execute().body().resultData.app;
    }

    /** The screen of home's more button, once its notice search is answered. */
    private MoreActivity more() {
        MoreActivity more = Robolectric.buildActivity(MoreActivity.class, new Intent("com.lantelin.offmessenger.action.MORE")).setup().get();
        // The progress dialog stays up until the notice search returns, so its hiding marks the
        // notices as loaded.
        host.pump(() -> !more.progressDialog.isShowing());
        return more;
    }

    /** The title the ticker switched to last (Robolectric keeps TextSwitcher's children in no fixed order). */
    private static boolean ticks(MoreActivity more, String title) {
        // Checks every child rather than the displayed one, so the title counts if any child holds
        // it.
        for (int i = 0; i < more.noticeSwitcher.getChildCount(); i++) {
            if (title.equals(((TextView) more.noticeSwitcher.getChildAt(i)).getText().toString())) return true;
        }
        return false;
    }

    private void confirm() {
        // Clicks the latest dialog's positive button, then drains the main looper so whatever the
        // click posts has run before the caller asserts.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void tickerRotatesTheNoticesAndOpensOnesDetail() throws Exception {
        signedIn();
        MoreActivity more = more();
        assertTrue(ticks(more, "12월 시스템 점검 안내"));
        // Five seconds on the main looper moves the ticker to the second notice.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(ticks(more, "메신저 상담 운영시간 안내"));

        more.noticeSwitcher.performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals("com.lantelin.offmessenger.action.MORE_NOTICE", intent.getAction());
        // The click's intent is passed to the detail screen unchanged, so the detail shows the
        // notice the click chose.
        MoreNoticeActivity notice = Robolectric.buildActivity(MoreNoticeActivity.class, intent).setup().get();
        assertEquals("메신저 상담 운영시간 안내", notice.noticeTitleView.getText().toString());
        assertEquals("2026.12.01", notice.noticeDateView.getText().toString());
        // The page is loaded asynchronously. Once the WebView shadow holds load data, that data is
        // Base64-decoded as UTF-8 and must contain the notice text.
        host.pump(() -> shadowOf(notice.webView).getLastLoadData() != null);
        String page = new String(Base64.decode(shadowOf(notice.webView).getLastLoadData().data, Base64.DEFAULT), StandardCharsets.UTF_8);
        assertTrue(page, page.contains("상담은 평일 08:00~17:00에 운영됩니다."));
    }

    @Test
    public void expiredSessionLogsInAgainAndRetries() throws Exception {
        signedIn();
        String expired = dm.session.id;
        // Emptying StandIn's sessions makes the id from signedIn() unknown. Opening the screen
        // must then log in again, store a new id, and still load the notices.
        StandIn.call("POST", "/_standin/put", "{\"sessions\":{}}");
        MoreActivity more = more();
        assertNotEquals(expired, dm.session.id);
        assertTrue(ticks(more, "12월 시스템 점검 안내"));
    }

    @Test
    public void noNoticesHidesTheTicker() throws Exception {
        // The notice list is emptied before signing in, and with no notices the screen hides the
        // whole notice layout.
        StandIn.call("POST", "/_standin/put", "{\"notices\":[]}");
        signedIn();
        MoreActivity more = more();
        assertEquals(View.GONE, more.noticeLayout.getVisibility());
    }

    @Test
    public void guideShowsItsTwoTexts() {
        // Needs no sign-in because the guide shows only string resources. The first text is
        // rendered through Html.fromHtml, so the expected value is built the same way. The title's
        // right button closes the screen.
        MoreGuideActivity guide = Robolectric.buildActivity(MoreGuideActivity.class,
                new Intent("com.lantelin.offmessenger.action.MORE_GUIDE")).setup().get();
        assertEquals(Html.fromHtml(app.getString(R.string.more_guide_04_01)).toString(),
                ((TextView) guide.findViewById(R.id.tv_more_guide_04_01)).getText().toString());
        assertTrue(((TextView) guide.findViewById(R.id.tv_more_guide_04_02)).getText().toString().startsWith("종료된 대화방"));
        guide.findViewById(R.id.btn_title_right).performClick();
        assertTrue(guide.isFinishing());
    }

    @Test
    public void lockGoesToLogin() throws Exception {
        signedIn();
        MoreActivity more = more();
        // The lock button asks for confirmation. After confirming, LOGIN is started and the more
        // screen finishes.
        more.lockButton.performClick();
        confirm();
        assertEquals("com.lantelin.offmessenger.action.LOGIN", shadowOf(app).getNextStartedActivity().getAction());
        assertTrue(more.isFinishing());
    }

    @Test
    public void newerServerVersionOffersTheMarket() throws Exception {
        // Raises the version in a copy of StandIn's app record and puts the record back, so the
        // server offers a newer version. The screen then shows the update tag, and confirming
        // opens an ACTION_VIEW intent to the record's uri.
        JsonObject offered = StandIn.state().getAsJsonObject("app");
        offered.addProperty("version", "1.09.00");
        StandIn.call("POST", "/_standin/put", "{\"app\":" + offered + "}");
        signedIn();
        MoreActivity more = more();
        assertEquals("업데이트", ((TextView) more.findViewById(R.id.tv_version_tag)).getText().toString());
        more.versionButton.performClick();
        confirm();
        Intent market = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals(offered.get("uri").getAsString(), market.getDataString());
    }

    @Test
    public void terminationEndsTheServiceForTheDevice() throws Exception {
        signedIn();
        MoreActivity more = more();
        // The termination button only opens MORE_TERMINATION; idling lets the click's work run
        // before the intent is read.
        more.terminationButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals("com.lantelin.offmessenger.action.MORE_TERMINATION", intent.getAction());

        MoreTerminationActivity termination = Robolectric.buildActivity(MoreTerminationActivity.class, intent).setup().get();
        // Confirming on the termination screen and again in its dialog removes the device and its
        // session from StandIn and leaves no Matrix session before the screen finishes.
        termination.findViewById(R.id.btn_confirm).performClick();
        confirm();
        host.pump(termination::isFinishing);
        assertFalse(StandIn.state().getAsJsonObject("devices").has(dm.device.udid));
        assertFalse(StandIn.state().getAsJsonObject("sessions").has(dm.session.id));
        assertTrue(Matrix.getInstance(app).getSessions().isEmpty());
        // the app starts again and, with the device unregistered, ends on sign-up
        Intent start = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), start.getComponent().getClassName());
        Robolectric.buildActivity(SplashActivity.class, start).setup();
        Intent[] next = new Intent[1];
        // The one-element array carries the intent out of the lambda, which may capture only
        // effectively final locals. The pump stops at the first started activity.
        host.pump(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(SigninActivity.class.getName(), next[0].getComponent().getClassName());
    }

    @Test
    public void closedRoomIsListedAndOpensReadOnly() throws Exception {
        // the first partner's room was closed five days ago
        JsonArray employees = StandIn.state().getAsJsonArray("employees");
        // Sets the room's status to 09 and its date, in yyMMddHHmmss form, to now minus 5 ×
        // 86,400,000 ms. The edited employee array is then put back whole.
        JsonObject closed = employees.get(0).getAsJsonObject().getAsJsonArray("rooms").get(0).getAsJsonObject();
        closed.addProperty("status", "09");
        closed.addProperty("date", new SimpleDateFormat("yyMMddHHmmss").format(new Date(System.currentTimeMillis() - 5 * 86400000L)));
        StandIn.call("POST", "/_standin/put", "{\"employees\":" + employees + "}");
        signedIn();
        // Sends an empty search with common, device and param set, as login would, and stores the
        // employees in DataManager for the closed-room list.
        ReqEmplSearch search = new ReqEmplSearch();
        search.common = new ItemCommonS();
        search.common.device = new ItemDeviceS();
        search.param = new ItemParam();
        dm.employees = rest.postEMPL_SEARCH(dm.getTransactionId(null), dm.session.id, search).execute().body().resultData.employee;
        // Creates the chat core and runs its splash until it finishes, so the Matrix session
        // exists before the closed rooms are read. The splash's started activities are then
        // cleared, so the next intent read is the row's.
        NTApp.getInstance().createNIMCore();
        ActivityController<NIMSplashActivity> splash = Robolectric.buildActivity(NIMSplashActivity.class,
                new Intent("kr.plea.midafen.action.NTC_SPLASH")).setup();
        host.pump(() -> splash.get().isFinishing());
        shadowOf(app).clearNextStartedActivities();

        MoreCloseActivity list = Robolectric.buildActivity(MoreCloseActivity.class,
                new Intent("com.lantelin.offmessenger.action.MORE_CLOSE")).setup().get();
        RecyclerView rows = list.findViewById(R.id.recyclerview);
        // Only the one closed room is listed. Five days after closing, its row reads D-25, which
        // fits a count of 30 days from the close date.
        assertEquals(1, rows.getAdapter().getItemCount());
        View row = rows.getChildAt(0);
        assertEquals("이상담", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("D-25", ((TextView) row.findViewById(R.id.tv_dday)).getText().toString());
        row.performClick();

        Intent intent = shadowOf(app).getNextStartedActivity();
        // The row opens RoomClosedActivity with EXTRA_ACNT_CLOSED set, and the message list there
        // holds four rows.
        assertEquals(RoomClosedActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getBooleanExtra("EXTRA_ACNT_CLOSED", false));
        RoomClosedActivity room = Robolectric.buildActivity(RoomClosedActivity.class, intent).setup().get();
        ListView messages = room.messageListFragment.mMessageListView;
        ListAdapter adapter = messages.getAdapter();
        assertEquals(4, adapter.getCount());
        // the order card is shown without its approve / reject buttons
        View card = adapter.getView(3, null, messages);
        // Row 3, the last row, carries the m.job.request event, and its job button layout is GONE
        // in a closed room.
        assertEquals("m.job.request", ((MessageRow) adapter.getItem(3)).getEvent().getContent().getAsJsonObject().get("msgtype").getAsString());
        assertEquals(View.GONE, card.findViewById(R.id.ll_job_button).getVisibility());
        // opening it marked the room read on the homeserver
        host.pump(() -> StandIn.state().getAsJsonObject("matrix").has("read_markers"));
        assertEquals(((MessageRow) adapter.getItem(3)).getEvent().eventId, StandIn.state().getAsJsonObject("matrix")
                .getAsJsonObject("read_markers").getAsJsonObject(dm.chat.id).get(closed.get("id").getAsString()).getAsString());
    }
}
