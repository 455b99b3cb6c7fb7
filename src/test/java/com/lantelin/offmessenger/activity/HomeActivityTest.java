/*
 * Robolectric tests of the home screen run against the state held by StandIn. Each test starts
 * from a fresh state and a new AppHost, signs in, loads the employees and runs the splash to reach
 * home. From there the tests check the partner list, picture loading, refresh, session renewal,
 * the room page with its order card, approval and rejection, the password lock and sign-out.
 * Server data is read through StandIn.state() and changed through POST /_standin/put, and
 * idleUntil drives the host until a condition holds.
 */
package com.lantelin.offmessenger.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.lantelin.offmessenger.NTApp;
import com.lantelin.offmessenger.R;
import com.lantelin.offmessenger.ext.manager.DataManager;
import com.lantelin.offmessenger.ext.rest.WasRestClient;
import com.lantelin.offmessenger.ext.rest.WasRestService;
import com.lantelin.offmessenger.ext.rest.dao.ItemCommonS;
import com.lantelin.offmessenger.ext.rest.dao.ItemDeviceS;
import com.lantelin.offmessenger.ext.rest.dao.ItemParam;
import com.lantelin.offmessenger.ext.rest.dao.ReqEmplSearch;
import com.midafen.im.core.matrix.Matrix;
import com.midafen.im.ux.activity.NIMSplashActivity;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.AppHost;
import standin.StandIn;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    private AppHost host;
    private Application app;
    /**
     * Holds the last home built by home(), so a test can pause and resume it.
     */
    private ActivityController<HomeActivity> homeController;

    @Before
    public void setUp() {
        // Runs before the host starts, so each test begins from the same server state; the lock
        // test edits that state before it calls home().
        StandIn.fresh();
        host = new AppHost(AppHost.LINE1);
        app = host.app;
    }

    @After
    public void tearDown() {
        host.stop();
        // Clears the chat sessions after the host stops, so a later test does not start with this
        // test's chat login.
        Matrix.getInstance(app).clearSessions(app);
    }

    /** Runs the host until done; fails when it does not come. */
    private void idleUntil(BooleanSupplier done) {
        // Every wait in these tests goes through this one limit, so a step that never completes
        // fails here rather than hanging.
        host.pump(done, 20000);
    }

    /**
     * The state the PIN login leaves (the server session of the registered device, the customer, its chat
     * account and its employees), then the chat login: the splash opens home, which is started as it asks.
     */
    private HomeActivity home() throws Exception {
        // After signedIn, the employee search is called directly on the REST service and awaited
        // with execute() to fill dm.employees.
        DataManager dm = host.signedIn();
        WasRestService rest = WasRestClient.getInstance(app).mService;
        ReqEmplSearch search = new ReqEmplSearch();
        // The request carries only the api id and empty device and param objects, with no search
        // criteria.
        search.common = new ItemCommonS();
        search.common.apiId = "CLIENT_EMPL_SEARCH";
        search.common.device = new ItemDeviceS();
        search.param = new ItemParam();
        dm.employees = rest.postEMPL_SEARCH(dm.getTransactionId(null), dm.session.id, search).execute().body().resultData.employee;
        NTApp.getInstance().createNIMCore();

        ActivityController<NIMSplashActivity> splash = Robolectric.buildActivity(NIMSplashActivity.class,
                new Intent("kr.plea.midafen.action.NTC_SPLASH")).setup();
        // The splash finishes after starting home, so only then is the next started activity its
        // intent.
        idleUntil(() -> splash.get().isFinishing());
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals("kr.plea.midafen.action.NTC_HOME", intent.getAction());
        // Home is built from the very intent the splash sent, so its action and extras reach the
        // activity unchanged.
        homeController = Robolectric.buildActivity(HomeActivity.class, intent).setup();
        return homeController.get();
    }

    @Test
    public void homeListsTheEmployeesWithTheirPictures() throws Exception {
        HomeActivity home = home();
        DataManager dm = DataManager.getInstance(app);
        // Waits until every employee has a bitmap, so picture loading has ended before the rows
        // are read.
        idleUntil(() -> dm.employees.stream().allMatch(e -> e.getBitmap() != null));

        RecyclerView list = home.findViewById(R.id.recyclerview);
        // Two employees are in the state; the rows follow their order, first then second.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("이상담", ((TextView) list.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        assertEquals("박매니저", ((TextView) list.getChildAt(1).findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void pictureRefusedForAnEndedSessionLeavesHomeUp() throws Exception {
        HomeActivity home = home();
        DataManager dm = DataManager.getInstance(app);
        // Later picture requests carry this id, the ended session of the test name; home must stay
        // open and no picture may arrive.
        dm.session.id = "ended";
        long end = System.currentTimeMillis() + 2000;
        // A fixed wait of 2000 ms replaces a condition, because the test checks that nothing
        // happens.
        idleUntil(() -> System.currentTimeMillis() > end);
        assertFalse(home.isFinishing());
        assertTrue(dm.employees.stream().allMatch(e -> e.getBitmap() == null));
    }

    /** Taps the first employee: the room page of that employee's room, as home starts it. */
    private ListView room(HomeActivity home) throws Exception {
        RecyclerView list = home.findViewById(R.id.recyclerview);
        // Row 0 is the first employee, so the started intent must carry that employee's room id.
        list.getChildAt(0).performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        // The intent's text is the failure message, to show what was started when the room id
        // differs.
        assertEquals(String.valueOf(intent), "!room-e001-c1:chat.example", intent.getStringExtra("EXTRA_ROOM_ID"));
        RoomClosedActivity room = Robolectric.buildActivity(RoomClosedActivity.class, intent).setup().get();
        ListView messages = room.findViewById(R.id.listView_messages);
        // The wait ends when the room page's list holds four entries; entry 3 is the order card
        // that approve and the rejection test tap.
        idleUntil(() -> messages.getAdapter() != null && messages.getAdapter().getCount() == 4);
        return messages;
    }

    /** Taps a button of the order card; the approval screen it asks for, with the account password typed in. */
    private StockApprovalActivity approve(ListView messages, String password) throws Exception {
        // The order card's positive button asks for the approval screen.
        messages.getChildAt(3).findViewById(R.id.btn_job_positive).performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals("com.lantelin.offmessenger.action.STOCK_APPROVAL", intent.getAction());
        StockApprovalActivity screen = Robolectric.buildActivity(StockApprovalActivity.class, intent).setup().get();
        EditText input = screen.findViewById(R.id.editText);
        input.setText(password);
        // The Done action is sent before the confirm tap, as the keyboard would send it.
        input.onEditorAction(EditorInfo.IME_ACTION_DONE);
        screen.findViewById(R.id.btn_confirm).performClick();
        return screen;
    }

    private static String lastEventType() {
        // Takes the newest event of the first employee's first room and returns its msgtype; the
        // approval tests expect m.job.confirm, m.job.reject or an unchanged m.job.request.
        JsonArray events = StandIn.state().getAsJsonArray("employees").get(0).getAsJsonObject().getAsJsonArray("rooms")
                .get(0).getAsJsonObject().getAsJsonArray("events");
        return events.get(events.size() - 1).getAsJsonObject().getAsJsonObject("content").get("msgtype").getAsString();
    }

    @Test
    public void refreshReloadsTheEmployees() throws Exception {
        HomeActivity home = home();
        JsonArray employees = StandIn.state().getAsJsonArray("employees");
        // Renaming the second employee in the server state shows whether a refresh rereads names.
        employees.get(1).getAsJsonObject().addProperty("name", "최매니저");
        // a new partner, whose room with the customer comes after the first sync
        employees.add(JsonParser.parseString("{\"id\":\"E003\",\"name\":\"정상담\",\"deptNm\":\"판교지점\",\"phoneNumber\":\"0311234567\","
                + "\"chat\":{\"id\":\"@e003:chat.example\",\"passwd\":\"empl-pw-003\"},\"rooms\":[{\"id\":\"!room-e003-c1:chat.example\","
                + "\"customer\":\"C0000001\",\"status\":\"01\",\"date\":\"261214090000\",\"accounts\":[\"12345678901\"],\"events\":[]}]}"));
        // Writes the edited array back as the employees key of the server state.
        StandIn.call("POST", "/_standin/put", "{\"employees\":" + employees + "}");

        // The left title button refreshes; the completion toast marks the end of the refresh.
        home.findViewById(R.id.btn_title_left).performClick();
        idleUntil(() -> "데이터 새로고침이 완료되었습니다.".equals(ShadowToast.getTextOfLatestToast()));
        RecyclerView list = home.findViewById(R.id.recyclerview);
        idleUntil(() -> "최매니저".equals(((TextView) list.getChildAt(1).findViewById(R.id.tv_name)).getText().toString()));
        // The third row is tapped only once it exists and the default chat session holds the new
        // room.
        idleUntil(() -> list.getChildCount() == 3
                && Matrix.getInstance(app).getDefaultSession().getDataHandler().getRoom("!room-e003-c1:chat.example") != null);
        list.getChildAt(2).performClick();
        // The tap must start the new employee's room.
        assertEquals("!room-e003-c1:chat.example", shadowOf(app).getNextStartedActivity().getStringExtra("EXTRA_ROOM_ID"));
    }

    @Test
    public void expiredSessionLogsInAgainAndResends() throws Exception {
        HomeActivity home = home();
        idleUntil(() -> DataManager.getInstance(app).employees.stream().allMatch(e -> e.getBitmap() != null));
        String expired = DataManager.getInstance(app).session.id;
        // Emptying the server's sessions ends the current one, so the refresh has to log in again.
        StandIn.call("POST", "/_standin/put", "{\"sessions\":{}}");

        home.findViewById(R.id.btn_title_left).performClick();
        idleUntil(() -> "데이터 새로고침이 완료되었습니다.".equals(ShadowToast.getTextOfLatestToast()));
        // The new session id must be held by the server and differ from the expired one.
        assertTrue(StandIn.state().getAsJsonObject("sessions").has(DataManager.getInstance(app).session.id));
        assertNotEquals(expired, DataManager.getInstance(app).session.id);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void roomShowsItsMessagesAndOrderCard() throws Exception {
        HomeActivity home = home();
        RecyclerView list = home.findViewById(R.id.recyclerview);
        // Before the room is opened, the first row's badge shows three unread.
        assertEquals("3", ((TextView) list.getChildAt(0).findViewById(R.id.tv_unread)).getText().toString());
        ListView messages = room(home);

        View first = messages.getChildAt(0);
        assertEquals("안녕하세요, 이상담입니다. 무엇을 도와드릴까요?", ((TextView) first.findViewById(R.id.tv_message)).getText().toString());
        // the name stands apart from the message, and the time stays on one line beside it as it wraps
        assertTrue(first.findViewById(R.id.tv_name).getRight() < first.findViewById(R.id.tv_message).getLeft());
        assertTrue(((TextView) first.findViewById(R.id.tv_message)).getLineCount() > 1);
        assertEquals(1, ((TextView) first.findViewById(R.id.tv_time)).getLineCount());
        assertEquals("주문동의요청서를 보냅니다", ((TextView) messages.getChildAt(2).findViewById(R.id.tv_message_01)).getText().toString());
        View card = messages.getChildAt(3);
        assertEquals("예시전자", ((TextView) card.findViewById(R.id.tv_job_info_01_01)).getText().toString());
        // The visible button bar is what the approval and rejection tests tap.
        assertEquals(View.VISIBLE, card.findViewById(R.id.ll_job_button).getVisibility());

        // the room is read: back on home its count is gone
        idleUntil(() -> StandIn.state().getAsJsonObject("matrix").has("read_markers"));
        assertTrue(StandIn.state().getAsJsonObject("matrix").getAsJsonObject("read_markers")
                .getAsJsonObject("@c0000001:chat.example").has("!room-e001-c1:chat.example"));
        // Home is paused and resumed as when returning from the room; the badge must then hide,
        // which the adapter does at zero unread.
        homeController.pause().resume();
        idleUntil(() -> list.getChildAt(0).findViewById(R.id.tv_unread).getVisibility() == View.GONE);
    }

    @Test
    public void approvalWithTheAccountPasswordIsAnsweredInTheRoom() throws Exception {
        ListView messages = room(home());
        // 1357 is the account password that must pass.
        StockApprovalActivity screen = approve(messages, "1357");

        idleUntil(screen::isFinishing);
        assertEquals("주문요청이 승인되었습니다.", ShadowToast.getTextOfLatestToast());
        assertEquals("m.job.confirm", lastEventType());
        // The confirm event adds a fifth entry to the message list.
        idleUntil(() -> messages.getAdapter().getCount() == 5);
    }

    @Test
    public void fifthWrongPasswordEndsInTheLockDialog() throws Exception {
        JsonArray customers = StandIn.state().getAsJsonArray("customers");
        // With the fail count set to 4 beforehand, the single wrong password below is the fifth
        // failure.
        customers.get(0).getAsJsonObject().getAsJsonArray("accounts").get(0).getAsJsonObject().addProperty("failCount", 4);
        StandIn.call("POST", "/_standin/put", "{\"customers\":" + customers + "}");
        StockApprovalActivity screen = approve(room(home()), "0000");

        // Waits until the latest dialog is the one whose layout holds tv_message_1, the lock
        // notice.
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_message_1) != null);
        TextView title = ShadowDialog.getLatestDialog().findViewById(R.id.tv_message_1);
        assertEquals("계좌비밀번호 오류안내", title.getText().toString());
        // The negative button closes the notice and ends the approval screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_negative).performClick();
        assertTrue(screen.isFinishing());
        // No answer event is sent, so the newest event stays the request.
        assertEquals("m.job.request", lastEventType());
    }

    @Test
    public void rejectionNeedsNoPassword() throws Exception {
        ListView messages = room(home());
        messages.getChildAt(3).findViewById(R.id.btn_job_negative).performClick();
        // Rejection asks only for confirmation in a dialog, with no password screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();

        idleUntil(() -> "주문요청을 거절하였습니다.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("m.job.reject", lastEventType());
    }

    @Test
    public void signOutLogsTheChatOutAndOpensLogin() throws Exception {
        HomeActivity home = home();
        // signOut(true) asks first; the dialog's positive button confirms it.
        home.signOut(true);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The server's token map empties once the chat logout has reached it.
        idleUntil(() -> StandIn.state().getAsJsonObject("matrix").getAsJsonObject("tokens").size() == 0);

        assertTrue(Matrix.getInstance(app).getSessions().isEmpty());
        assertEquals("com.lantelin.offmessenger.action.LOGIN", shadowOf(app).getNextStartedActivity().getAction());
    }
}
