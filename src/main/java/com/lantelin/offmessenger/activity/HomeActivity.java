/*
 * Runs the home screen: it hosts a single employee rooms fragment, listens to a Matrix session to
 * keep room data and unread counts current, and syncs accounts, the employee list and employee
 * photos with a REST backend through Retrofit. All REST work goes through messageHandler: a what
 * code starts a request, and each Retrofit callback posts msgSuccess or msgFailure with arg1
 * naming the request, so the handlers chain account sync, employee search and photo downloads one
 * after another. Shared state lives in the DataManager singleton (device, REST session, employees)
 * and in two preference keys, cleared together, one of which holds a room id that handleOpenRoom
 * opens. initUiAndData builds the views and reads launch extras once, onResume attaches the
 * session listeners and acts on pending jumps, and onPause detaches them again.
 */
package com.lantelin.offmessenger.activity;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProviders;
import androidx.preference.PreferenceManager;

import com.google.gson.JsonElement;
import com.midafen.im.core.NIMCore;
import com.midafen.im.core.matrix.Matrix;
import com.midafen.im.core.matrix.UserPresenceManager;
import com.midafen.im.core.push.NIMPushHelper;
import com.midafen.im.core.push.PushManager;
import com.midafen.im.core.tools.VectorUncaughtExceptionHandler;
import com.midafen.im.core.util.HomeRoomsViewModel;
import com.midafen.im.core.util.PreferencesManager;
import com.midafen.im.ux.activity.BaseHomeActivity;
import com.midafen.im.ux.activity.NIMActivityUtils;
import com.midafen.im.ux.activity.fragment.home.AbsHomeFragment;
import com.midafen.im.ux.adapters.CustomJobApproval;
import com.midafen.vector.fragments.signout.SignOutBottomSheetDialogFragment;
import com.midafen.vector.fragments.signout.SignOutViewModel;
import com.zalrira.pushagent.agent.NTPAgent;
import com.lantelin.offmessenger.R;
import com.lantelin.offmessenger.ext.manager.DataManager;
import com.lantelin.offmessenger.ext.rest.WasRestClient;
import com.lantelin.offmessenger.ext.rest.dao.ItemCommon;
import com.lantelin.offmessenger.ext.rest.dao.ItemCommonS;
import com.lantelin.offmessenger.ext.rest.dao.ItemDeviceS;
import com.lantelin.offmessenger.ext.rest.dao.ItemEmployee;
import com.lantelin.offmessenger.ext.rest.dao.ItemParam;
import com.lantelin.offmessenger.ext.rest.dao.ReqAcctSync;
import com.lantelin.offmessenger.ext.rest.dao.ReqEmplImage;
import com.lantelin.offmessenger.ext.rest.dao.ReqEmplSearch;
import com.lantelin.offmessenger.ext.rest.dao.ReqLogin;
import com.lantelin.offmessenger.ext.rest.dao.RspCommon;
import com.lantelin.offmessenger.ext.support.NTCrypto;
import com.lantelin.offmessenger.ext.support.NTLog;
import com.lantelin.offmessenger.ext.support.NTPreference;
import com.lantelin.offmessenger.ext.support.NTString;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.ResponseBody;

import org.matrix.androidsdk.MXDataHandler;
import org.matrix.androidsdk.MXSession;
import org.matrix.androidsdk.core.BingRulesManager;
import org.matrix.androidsdk.core.Log;
import org.matrix.androidsdk.crypto.data.MXDeviceInfo;
import org.matrix.androidsdk.crypto.data.MXUsersDevicesMap;
import org.matrix.androidsdk.data.MyUser;
import org.matrix.androidsdk.data.Room;
import org.matrix.androidsdk.data.RoomState;
import org.matrix.androidsdk.data.RoomSummary;
import org.matrix.androidsdk.data.store.IMXStore;
import org.matrix.androidsdk.listeners.MXEventListener;
import org.matrix.androidsdk.rest.model.Event;
import org.matrix.androidsdk.rest.model.User;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import unnamed.CommonDialog;
import unnamed.EmployeeRoomsFragment;
import unnamed.NotificationHelper;
import unnamed.PushAgentHelper;

/**
 * HomeActivity :
 * Displays the home layout with the rooms fragment and keeps the employee list in sync.
 */
public class HomeActivity extends BaseHomeActivity {
    public static final String LOG_TAG = HomeActivity.class.getSimpleName();

    /**
     * Singleton REST client; its mService builds the Retrofit calls for account sync, employee
     * search, employee image and login used below.
     */
    public WasRestClient restClient;
    /**
     * Singleton holding device info, the REST session, accounts and the raw employee list; every
     * request builder reads device and session fields from it, so both must be set before a
     * request is sent.
     */
    public DataManager dataManager;
    /**
     * Filtered, ordered copy of dataManager.employees built by loadEmployees: employees whose room
     * status is 01 come first, then those with 08, and all others are left out.
     */
    public ArrayList<ItemEmployee> employees;

    /**
     * Default Matrix session, set in initUiAndData; the listeners, badge code and sign-out code
     * dereference it, so they rely on initUiAndData having got past its null check.
     */
    public MXSession session;

    // fragment tags and preference keys
    public static final String fragmentTagPeople = "TAG_FRAGMENT_PEOPLE";
    public static final String fragmentTagRooms = "TAG_FRAGMENT_ROOMS";
    public static final String fragmentTagLogs = "TAG_FRAGMENT_LOGS";
    public static final String fragmentTagSettings = "TAG_FRAGMENT_SETTINGS";
    public static final String currentMenuIdKey = "CURRENT_MENU_ID";
    public static final String noDeviceIdWarningKey = "NO_DEVICE_ID_WARNING_KEY";

    /**
     * Menu id of the shown tab; it stays 0 until the first selectTab call, which is why that first
     * call is never skipped by the same-tab check.
     */
    public int selectedMenuId;
    /**
     * Tag used for the fragment transaction and its back stack entry; selectTab always sets it to
     * the rooms tag.
     */
    public String currentFragmentTag;

    // shown while the session is syncing
    public ProgressBar syncProgressBar;

    /**
     * Shown by loadEmployees when no employee passes its status filter, hidden otherwise.
     */
    public LinearLayout emptyLayout;

    /**
     * Built in initUiAndData from the session; onRoomDataUpdated calls update() on it and passes
     * the result to the current fragment.
     */
    public HomeRoomsViewModel roomsViewModel;

    public FragmentManager fragmentManager;

    public ImageButton titleLeftButton;
    public ImageButton titleRightButton;
    public TextView titleView;
    /**
     * Non-cancelable spinner; only handleAccountSync shows it, while every success and failure
     * message dismisses it.
     */
    public ProgressDialog progressDialog;

    // jump targets given by the launching intent
    public Map<String, Object> jumpRoomParams = null;
    public Uri jumpUniversalLink = null;
    public String jumpMemberId = null;
    public String jumpGroupId = null;

    /**
     * Dispatches on msg.what to one handler per request kind; for msgSuccess and msgFailure, arg1
     * carries the what code of the finished request and obj the server message, e.g. what 800 with
     * arg1 415 runs handleSuccessMessage for the employee search. Built with the no-argument
     * constructor as a field, it is bound to the thread that creates the activity, so Retrofit
     * callbacks hand their results to the UI through it.
     */
    public final Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case msgNone:
                    break;
                case msgRoomsRefresh:
                    handleOpenRoom(msg.arg1, msg.obj);
                    break;
                case msgAccountSync:
                    handleAccountSync(msg.arg1, msg.obj);
                    break;
                case msgEmployeeSync:
                    handleEmployeeSearch(msg.arg1, msg.obj);
                    break;
                case msgEmployeeImage:
                    handleEmployeeImage(msg.arg1, msg.obj);
                    break;
                case msgSuccess:
                    handleSuccessMessage(msg.arg1, msg.obj);
                    break;
                case msgFailure:
                    handleFailureMessage(msg.arg1, msg.obj);
                    break;
            }
        }
    };

    /**
     * These codes serve both as msg.what and as arg1; the switch above can use these instance
     * fields as case labels because each is final and initialized with a constant.
     */
    public final int msgNone = 0;
    public final int msgRoomsRefresh = 101;
    public final int msgAccountSync = 414;
    public final int msgEmployeeSync = 415;
    public final int msgEmployeeImage = 416;
    public final int msgSuccess = 800;
    public final int msgFailure = 900;


    // listener for the session events.
    public final MXEventListener sessionEventsListener = new MXEventListener() {
        // set when the room data must be refreshed at the end of the events chunk
        public boolean roomDataRefreshNeeded = false;

        // Runs once the session store can be read: the room list is refreshed unless a sync is
        // shown as running, then any share intent that initUiAndData put aside is delivered, and
        // clearing pendingShareIntent keeps it from being sent twice.
        @Override
        public void onStoreReady() {
            NTLog.w(LOG_TAG, "## mEventsListener.onStoreReady()");

            refreshRoomDataIfNotSyncing();

            // manage the shared intent
            // wait to have a store before sending the data
            if (null != pendingShareIntent) {
                Log.d(LOG_TAG, "shared intent : the store is now ready, display sendFilesTo");
                NIMActivityUtils.sendFilesTo(HomeActivity.this, pendingShareIntent);
                pendingShareIntent = null;
            }
        }

        // After the first sync the room data and the fragment list are refreshed unconditionally,
        // without the syncing check the other callbacks use.
        @Override
        public void onInitialSyncComplete(String toToken) {
            NTLog.w(LOG_TAG, "## mEventsListener.onInitialSyncComplete()");

            onRoomDataUpdated();
            refreshRoomsFragment();
        }

        // End of a batch of live events: room data is rebuilt only when an event in the batch set
        // the flag and this activity is the current one. The flag is reset either way, so changes
        // seen while another activity is in front are not replayed later. Hiding the progress bar
        // here lets refreshRoomDataIfNotSyncing rebuild again.
        @Override
        public void onLiveEventsChunkProcessed(String fromToken, String toToken) {
            NTLog.w(LOG_TAG, "## mEventsListener.onLiveEventsChunkProcessed()");

            if (NIMCore.getInstance().getCurrentActivity() == HomeActivity.this) {
                if (roomDataRefreshNeeded) {
                    onRoomDataUpdated();
                }
            }

            roomDataRefreshNeeded = false;
            syncProgressBar.setVisibility(View.GONE);

            refreshRoomsFragment();
        }

        // Only marks the flag; the rebuild waits for onLiveEventsChunkProcessed, so a batch of
        // many events causes one update. Room events whose type RoomSummary supports count, as do
        // the listed membership, tag, redaction, receipt, avatar and third-party-invite types.
        @Override
        public void onLiveEvent(final Event event, final RoomState roomState) {
            NTLog.w(LOG_TAG, "## mEventsListener.onLiveEvent()");

            final String eventType = event.getType();
            roomDataRefreshNeeded |= (null != event.roomId && RoomSummary.isSupportedEvent(event))
                    || "m.room.member".equals(eventType)
                    || "m.tag".equals(eventType)
                    || "m.room.redaction".equals(eventType)
                    || "m.receipt".equals(eventType)
                    || "m.room.avatar".equals(eventType)
                    || "m.room.third_party_invite".equals(eventType);
        }

        @Override
        public void onAccountInfoUpdate(MyUser myUser) {
            NTLog.w(LOG_TAG, "## mEventsListener.onAccountInfoUpdate()");
        }

        @Override
        public void onNewRoom(String roomId) {
            NTLog.w(LOG_TAG, "## mEventsListener.onNewRoom()");
            refreshRoomDataIfNotSyncing();
        }

        @Override
        public void onJoinRoom(String roomId) {
            NTLog.w(LOG_TAG, "## mEventsListener.onJoinRoom()");
            refreshRoomDataIfNotSyncing();
        }

        @Override
        public void onLeaveRoom(String roomId) {
            NTLog.w(LOG_TAG, "## mEventsListener.onLeaveRoom()");
            refreshRoomDataIfNotSyncing();
        }

        @Override
        public void onReceiptEvent(String roomId, List<String> senderIds) {
            NTLog.w(LOG_TAG, "## mEventsListener.onReceiptEvent()");

            // Only receipts sent by the signed-in user mark the data as changed; indexOf >= 0
            // tests whether that user id is in the sender list.
            roomDataRefreshNeeded |= (senderIds.indexOf(session.getCredentials().userId) >= 0);
        }

        @Override
        public void onRoomTagEvent(String roomId) {
            NTLog.w(LOG_TAG, "## mEventsListener.onRoomTagEvent()");
            roomDataRefreshNeeded = true;
        }

        // Presence changes refresh the room data (when not syncing) and the fragment list at once
        // instead of waiting for the end of the batch.
        @Override
        public void onPresenceUpdate(Event event, User user) {
            NTLog.w(LOG_TAG, "## mEventsListener.onPresenceUpdate()");
            refreshRoomDataIfNotSyncing();

            refreshRoomsFragment();
        }

        // A decrypted event triggers an update only when it is the latest received event of its
        // room summary; other decrypted events, and rooms without a summary, are ignored.
        @Override
        public void onEventDecrypted(String roomId, String eventId) {
            NTLog.w(LOG_TAG, "## mEventsListener.onEventDecrypted()");
            final RoomSummary roomSummary = session.getDataHandler().getStore().getSummary(roomId);
            if (null != roomSummary) {
                Event latestReceivedEvent = roomSummary.getLatestReceivedEvent();
                if (null != latestReceivedEvent && TextUtils.equals(latestReceivedEvent.eventId, eventId)) {
                    onRoomDataUpdated();
                }
            }
        }

        @Override
        public void onDirectMessageChatRoomsListUpdate() {
            NTLog.w(LOG_TAG, "## mEventsListener.onDirectMessageChatRoomsListUpdate()");
            roomDataRefreshNeeded = true;
        }

        // Group invitations, joins and leaves only refresh the unread badges, not the room data.
        @Override
        public void onNewGroupInvitation(String groupId){
            NTLog.w(LOG_TAG, "## mEventsListener.onNewGroupInvitation()");
            refreshUnreadBadges();
        }

        @Override
        public void onJoinGroup(String groupId){
            NTLog.w(LOG_TAG, "## mEventsListener.onNewGroupInvitation()");
            refreshUnreadBadges();
        }

        @Override
        public void onLeaveGroup(String groupId){
            NTLog.w(LOG_TAG, "## mEventsListener.onLeaveGroup()");
            refreshUnreadBadges();
        }

        // Uses the visibility of syncProgressBar as the syncing flag: onResume shows it while
        // NIMCore reports a sync and onLiveEventsChunkProcessed hides it, so while it is visible
        // these rebuilds are skipped.
        private void refreshRoomDataIfNotSyncing() {
            if (syncProgressBar.getVisibility() != View.VISIBLE) {
                onRoomDataUpdated();
            }
        }
    };

    /**
     * Share intent held until the session store is ready; set by initUiAndData, consumed and
     * cleared by onStoreReady.
     */
    public Intent pendingShareIntent = null;

    /**
     * Hides the waiting view when the stop-waiting broadcast arrives; registered in onResume and
     * unregistered in onPause.
     */
    public final BroadcastReceiver stopWaitingReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            hideWaitingView();
        }
    };

    @Override
    public HomeRoomsViewModel getRoomsViewModel() {
        return roomsViewModel;
    }

    @Override
    public void updateTabStyle(int progressBarBackgroundColor, int progressBarForegrounColor, int fabColor, int fabPressedColor) {
        syncProgressBar.setBackgroundColor(progressBarBackgroundColor);
        progressBarForegrounColor = progressBarForegrounColor != -1 ? progressBarForegrounColor : progressBarBackgroundColor;
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP) {
            syncProgressBar.getIndeterminateDrawable().setColorFilter(progressBarForegrounColor, android.graphics.PorterDuff.Mode.SRC_IN);
        } else {
            syncProgressBar.setIndeterminateTintList(ColorStateList.valueOf(progressBarForegrounColor));
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_home;
    }

    @Override
    public int getMenuRes() {
        return -1;
    }

    /**
     * Queries whether the session crypto data is corrupted; the result is not used.
     */
    private void checkCryptoState() {
        // Returns early without a session or without a crypto module, so sessions without
        // encryption skip the query.
        if ((session == null) || (null == session.getCrypto())) {
            return;
        }

        session.getCrypto().isCorrupted();
    }

    //==============================================================================================================
    // Events listener
    //==============================================================================================================

    /**
     * Monitor the session events to refresh the unread badges
     */
    public final MXEventListener roomsEventListener = new MXEventListener() {
        // set when the unread badges must be refreshed at the end of the events chunk
        public boolean badgeRefreshNeeded = false;

        // Same batching as the session listener, but this flag drives only the unread badge
        // refresh and is cleared only after a refresh has run.
        @Override
        public void onLiveEvent(final Event event, final RoomState roomState) {
            final String eventType = event.getType();

            badgeRefreshNeeded |= (event.roomId != null && RoomSummary.isSupportedEvent(event))
                    || "m.room.member".equals(eventType)
                    || "m.room.redaction".equals(eventType)
                    || "m.tag".equals(eventType)
                    || "m.room.third_party_invite".equals(eventType);
        }

        @Override
        public void onDirectMessageChatRoomsListUpdate() {
            badgeRefreshNeeded = true;
        }

        @Override
        public void onJoinRoom(String roomId) {
            badgeRefreshNeeded = true;
        }

        @Override
        public void onLeaveRoom(String roomId) {
            badgeRefreshNeeded = true;
        }

        @Override
        public void onReceiptEvent(String roomId, List<String> senderIds) {
            // As in the session listener, only the user's own receipts can change the badges.
            badgeRefreshNeeded |= (senderIds.indexOf(session.getCredentials().userId) >= 0);
        }

        @Override
        public void onRoomTagEvent(String roomId) {
            badgeRefreshNeeded = true;
        }

        @Override
        public void onNewRoom(String roomId) {
            badgeRefreshNeeded = true;
        }

        @Override
        public void onLiveEventsChunkProcessed(String fromToken, String toToken) {
            if (badgeRefreshNeeded) {
                refreshUnreadBadges();
                badgeRefreshNeeded = false;
            }
        }
    };


    @Override
    public void initUiAndData() {

        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Routes stock confirm and reject actions from the job approval cards to
        // StockApprovalActivity, passing true for confirm and false for reject; the listener is
        // set on a singleton, so the activity that set it last receives the callbacks.
        CustomJobApproval.OnJobListener listener = new CustomJobApproval.OnJobListener() {
            @Override
            public void onStockConfirm(Context context, JsonElement element) {
                StockApprovalActivity.startApproval(context, element, true);
            }

            @Override
            public void onStockReject(Context context, JsonElement element) {
                StockApprovalActivity.startApproval(context, element, false);
            }
        };
        CustomJobApproval.getInstance().setOnJobListener(listener);

        // A stored FCM token is handed to the push helper and the notification migration flag is
        // set, which makes checkNotificationPrivacy skip its migration branch on later resumes; an
        // empty token leaves both untouched.
        String fcmToken = NTPreference.getInstance().getString(getApplicationContext(), "FCMToken", "");
        if(!NTString.isEmpty(fcmToken)) {
            NIMPushHelper.getInstance().storeFcmToken(fcmToken);
            PreferencesManager.setDidMigrateToNotificationRework(this, true);
        }

        // Push registration is requested before the splash check below, so it runs even when this
        // activity then finishes.
        registerPush();

        Intent intent = getIntent();

        // the home screen is only opened from the splash screen
        if (!intent.hasExtra("EXTRA_CALLER_IS_SPLASH")) {
            finish();

            return;
        }
        // The marker is removed after the check so this intent object carries it only once.
        intent.removeExtra("EXTRA_CALLER_IS_SPLASH");

        // The dialog and views must exist before loadEmployees, which toggles emptyLayout, and
        // before any handler message runs.
        progressDialog = new ProgressDialog(this, R.style.AppDialog_Transparent);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(false);

        titleView = findViewById(R.id.tv_title);
        titleLeftButton = findViewById(R.id.btn_title_left);
        titleLeftButton.setOnClickListener(titleClickListener);
        titleRightButton = findViewById(R.id.btn_title_right);
        titleRightButton.setOnClickListener(titleClickListener);
        emptyLayout = findViewById(R.id.ll_empty);
        emptyLayout.setVisibility(View.GONE);
        syncProgressBar = findViewById(R.id.home_recents_sync_in_progress);

        // dataManager must be assigned before loadEmployees reads its employee list, and
        // restClient before any request handler runs.
        dataManager = DataManager.getInstance(this);
        restClient = WasRestClient.getInstance(this);

        loadEmployees();

        fragmentManager = getSupportFragmentManager();

        // Each early return from here on leaves session and roomsViewModel unset.
        if (NIMActivityUtils.shouldRestartApp(this)) {
            Log.e(LOG_TAG, "Restart the application.");
            NIMActivityUtils.restartApp(this, true);
            return;
        }

        // Redirect the user to the splashscreen instead of letting him at the home screen
        if (NIMActivityUtils.isGoingToSplash(this)) {
            Log.d(LOG_TAG, "onCreate : Going to splash screen");
            return;
        }

        setWaitingView(findViewById(R.id.listView_spinner_views));

        // Set the shared instance
        sharedInstance = this;

        // Get requested session
        session = Matrix.getInstance(this).getDefaultSession();

        if (session == null) {
            Log.e(LOG_TAG, "## onCreate : no default Session.");
            NIMActivityUtils.restartApp(this, true);
            return;
        }

        // instantiate rooms view model
        roomsViewModel = new HomeRoomsViewModel(session);
        if (roomsViewModel == null) {
            finish();
            return;
        }

        // Stores -1 as the build marker: any other stored value, including the default 0 on first
        // run, is logged and replaced, so the log appears once.
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        int previousVersionBuild = preferences.getInt("VERSION_BUILD", 0);
        if (previousVersionBuild != -1) {
            Log.d(LOG_TAG, "The application has been updated from version " + previousVersionBuild + " to version -1");
            preferences.edit().putInt("VERSION_BUILD", -1).apply();
        }

        // The sign-out view model is scoped to this activity through ViewModelProviders, so the
        // lookup in onResume gets the same instance initialized here with this session.
        SignOutViewModel signOutViewModel = ViewModelProviders.of(this).get(SignOutViewModel.class);
        signOutViewModel.init(session);

        if (intent.hasExtra("EXTRA_CLEAR_EXISTING_NOTIFICATION")) {
            intent.removeExtra("EXTRA_CLEAR_EXISTING_NOTIFICATION");
        }

        // When the activity is recreated rather than created for the first time, the one-shot
        // extras are dropped so calls, jumps, shares and the waiting view state are not acted on
        // again.
        if (!isFirstCreation()) {
            intent.removeExtra("EXTRA_SHARED_INTENT_PARAMS");

            // clear the call session id.
            // it does not make sense to resume an out of band call.
            intent.removeExtra("EXTRA_CALL_SESSION_ID");
            intent.removeExtra("EXTRA_CALL_ID");
            intent.removeExtra("EXTRA_CALL_UNKNOWN_DEVICES");
            intent.removeExtra("EXTRA_WAITING_VIEW_STATUS");
            intent.removeExtra("EXTRA_JUMP_TO_UNIVERSAL_LINK");
            intent.removeExtra("EXTRA_JUMP_TO_ROOM_PARAMS");
            intent.removeExtra("EXTRA_MEMBER_ID");
            intent.removeExtra("EXTRA_GROUP_ID");
            intent.removeExtra("EXTRA_UNIVERSAL_LINK_URI");
        } else {
            // An incoming call is handled only when both the call session id and call id are
            // present; the three call extras are then removed.
            if (intent.hasExtra("EXTRA_CALL_SESSION_ID") && intent.hasExtra("EXTRA_CALL_ID")) {
                handleCallUnknownDevices(intent.getStringExtra("EXTRA_CALL_SESSION_ID"), intent.getStringExtra("EXTRA_CALL_ID"), (MXUsersDevicesMap<MXDeviceInfo>) intent.getSerializableExtra("EXTRA_CALL_UNKNOWN_DEVICES"));

                intent.removeExtra("EXTRA_CALL_SESSION_ID");
                intent.removeExtra("EXTRA_CALL_ID");
                intent.removeExtra("EXTRA_CALL_UNKNOWN_DEVICES");
            }

            // The waiting view defaults to hidden when the extra is absent.
            if (intent.getBooleanExtra("EXTRA_WAITING_VIEW_STATUS", false)) {
                showWaitingView();
            } else {
                hideWaitingView();
            }
            intent.removeExtra("EXTRA_WAITING_VIEW_STATUS");

            // Jump targets are copied to fields and removed from the intent; onResume acts on
            // jumpRoomParams and resets the others.
            jumpRoomParams = (Map<String, Object>) intent.getSerializableExtra("EXTRA_JUMP_TO_ROOM_PARAMS");
            intent.removeExtra("EXTRA_JUMP_TO_ROOM_PARAMS");
            jumpUniversalLink = intent.getParcelableExtra("EXTRA_JUMP_TO_UNIVERSAL_LINK");
            intent.removeExtra("EXTRA_JUMP_TO_UNIVERSAL_LINK");
            jumpMemberId = intent.getStringExtra("EXTRA_MEMBER_ID");
            intent.removeExtra("EXTRA_MEMBER_ID");
            jumpGroupId = intent.getStringExtra("EXTRA_GROUP_ID");
            intent.removeExtra("EXTRA_GROUP_ID");

            if (intent.hasExtra("EXTRA_SHARED_INTENT_PARAMS")) {

                final Intent sharedIntent = intent.getParcelableExtra("EXTRA_SHARED_INTENT_PARAMS");
                Log.d(LOG_TAG, "Has shared intent");

                // With a ready store the share is dispatched at once through runOnUiThread;
                // otherwise it waits in pendingShareIntent for onStoreReady in the session
                // listener, which onResume attaches.
                if (session.getDataHandler().getStore().isReady()) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Log.d(LOG_TAG, "shared intent : The store is ready -> display sendFilesTo");
                            NIMActivityUtils.sendFilesTo(HomeActivity.this, sharedIntent);
                        }
                    });
                } else {
                    Log.d(LOG_TAG, "shared intent : Wait that the store is ready");
                    pendingShareIntent = sharedIntent;
                }
                intent.removeExtra("EXTRA_SHARED_INTENT_PARAMS");
            }
        }

        // With no loaded sessions but a default session present, the app is restarted to reload
        // them; if the default session is missing too, setup carries on.
        if ((Matrix.getMXSessions(this).size() == 0)) {
            Log.e(LOG_TAG, "Weird : onCreate : no session");

            MXSession defaultSession = Matrix.getInstance(this).getDefaultSession();

            if (null != defaultSession) {
                Log.e(LOG_TAG, "No loaded session : reload them");

                NIMActivityUtils.restartApp(this, true);
                return;
            }
        }

        // Shows the rooms fragment; selectedMenuId is still 0 here, so the transaction is
        // committed.
        selectTab(R.id.bottom_action_rooms);

        refreshBadgesOnStart();
    }

    private void refreshBadgesOnStart() {
        refreshUnreadBadges();
    }

    @Override
    public void refreshUnreadBadges() {
        // Needs a non-null session, which callers reach only after initUiAndData has set it.
        MXDataHandler dataHandler = session.getDataHandler();

        if (dataHandler == null) {
            return;
        }

        IMXStore store = dataHandler.getStore();
        if (store == null) {
            return;
        }

        BingRulesManager bingRulesManager = dataHandler.getBingRulesManager();

        Collection<RoomSummary> summaries = store.getSummaries();

        Map<Room, RoomSummary> roomSummaries = new HashMap<>();
        Set<String> directInvitations = new HashSet<>();

        // Pairs each summary with its stored room and collects invitations to direct chats,
        // skipping conference-user rooms and summaries whose room is not in the store.
        for (RoomSummary summary : summaries) {
            Room room = store.getRoom(summary.getRoomId());

            if (null != room) {
                roomSummaries.put(room, summary);

                if (!room.isConferenceUserRoom() && room.isInvited() && room.isDirectChatInvitation()) {
                    directInvitations.add(room.getRoomId());
                }
            }
        }

        // ids of the rooms which are neither direct chats nor low priority ones
        Set<String> roomIds = new HashSet<>();

        // A room is counted only if it is not a conference-user room, not a direct chat (joined or
        // invited) and not tagged m.lowpriority.
        Set<String> directs = new HashSet<>(session.getDataHandler().getDirectChatRoomIdsList());
        Set<String> lowPriorities = new HashSet<>(session.roomIdsWithTag("m.lowpriority"));
        directs.addAll(directInvitations);

        for (Room room : roomSummaries.keySet()) {
            if (!room.isConferenceUserRoom() && !directs.contains(room.getRoomId()) && !lowPriorities.contains(room.getRoomId())) {
                roomIds.add(room.getRoomId());
            }
        }

        // the counters are computed but not displayed
        int highlightCount = 0;
        int badgeCount = 0;
        // Invited rooms always add one to badgeCount; joined rooms add one only if their unread
        // count is positive, where that count is the notification count or, for mention-only
        // rooms, the highlight count. Example: a joined room with 3 notifications counts, a
        // mention-only room with 5 notifications and 0 highlights is skipped, and an invited room
        // counts, giving badgeCount 2.
        for (String roomId : roomIds) {
            Room room = store.getRoom(roomId);

            if (null != room) {
                highlightCount += room.getHighlightCount();

                if (!room.isInvited()){
                    int unreadRoomCount = room.getNotificationCount();
                    if (bingRulesManager.isRoomMentionOnly(roomId)) {
                        unreadRoomCount = room.getHighlightCount();
                    }
                    if (unreadRoomCount <= 0) {
                        continue;
                    }
                }

                badgeCount++;
            }
        }
    }


    // parse the intent each time a new one is provided

    @Override
    public void onNewIntent(final Intent intent) {
        // The new intent is not passed to setIntent, so its values reach onResume only through the
        // jump fields set here; unlike initUiAndData, share and call extras are not read.
        super.onNewIntent(intent);

        jumpRoomParams = (Map<String, Object>) intent.getSerializableExtra("EXTRA_JUMP_TO_ROOM_PARAMS");
        intent.removeExtra("EXTRA_JUMP_TO_ROOM_PARAMS");

        jumpUniversalLink = intent.getParcelableExtra("EXTRA_JUMP_TO_UNIVERSAL_LINK");
        intent.removeExtra("EXTRA_JUMP_TO_UNIVERSAL_LINK");

        jumpMemberId = intent.getStringExtra("EXTRA_MEMBER_ID");
        intent.removeExtra("EXTRA_MEMBER_ID");

        jumpGroupId = intent.getStringExtra("EXTRA_GROUP_ID");
        intent.removeExtra("EXTRA_GROUP_ID");

        if (intent.getBooleanExtra("EXTRA_WAITING_VIEW_STATUS", false)) {
            showWaitingView();
        } else {
            hideWaitingView();
        }
        intent.removeExtra("EXTRA_WAITING_VIEW_STATUS");

        if (intent.hasExtra("EXTRA_CLEAR_EXISTING_NOTIFICATION")) {
            intent.removeExtra("EXTRA_CLEAR_EXISTING_NOTIFICATION");
        }
    }

    /**
     * Back never leaves the screen directly; it opens the lock confirmation dialog.
     */
    @Override
    public void onBackPressed() {
        showLockConfirmDialog();
    }

    @Override
    public void onDestroy() {
        // Dismissing the dialog and dropping queued handler messages stops delayed messages, such
        // as photo requests and the open-room check, from running after destruction.
        if (progressDialog != null) {
            progressDialog.dismiss();
            messageHandler.removeCallbacksAndMessages(null);
        }

        super.onDestroy();

        // The shared instance is cleared only if it still points here, so a newer HomeActivity
        // that already replaced it is left in place.
        if (HomeActivity.sharedInstance == this) {
            HomeActivity.sharedInstance = null;
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();

        NIMActivityUtils.onLowMemory(this);
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);

        NIMActivityUtils.onTrimMemory(this, level);
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        savedInstanceState.putInt(currentMenuIdKey, selectedMenuId);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home button opens the lock dialog from the rooms tab and otherwise switches
        // back to rooms.
        if (android.R.id.home == item.getItemId()) {
            if (R.id.bottom_action_rooms == selectedMenuId){
                onBackPressed();
            }
            else{
                selectTab(R.id.bottom_action_rooms);
            }
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Hides the options menu while the app needs a restart.
        return !NIMActivityUtils.shouldRestartApp(this);
    }

    @Override
    public void onPause() {
        super.onPause();

        hideWaitingView();

        // unregisterReceiver throws when the receiver is not registered, which happens when
        // onResume returned early on the login timestamp check before registering it; the catch
        // logs that case.
        try {
            unregisterReceiver(stopWaitingReceiver);
        } catch (Exception e) {
            Log.e(LOG_TAG, "## onPause() : unregisterReceiver fails " + e.getMessage(), e);
        }

        // Listeners added in onResume are removed here so no events reach the activity while
        // paused.
        if (session != null && session.isAlive()) {
            detachSessionListener();
        }

        detachRoomsListener();
    }

    private void detachRoomsListener() {
        if (session != null) {
            session.getDataHandler().removeListener(roomsEventListener);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // When getLoginTimestamp returns true, the rest of resume is skipped: no receiver,
        // listeners, presence, badges, photo requests or open-room check.
        boolean isTimeout = DataManager.getLoginTimestamp(this);
        if (isTimeout){
            return;
        }

        // Creates the presence manager for all sessions and advertises them online; finish
        // advertises them offline again.
        if (Matrix.getInstance(this) != null && Matrix.getInstance(this).getSessions() != null) {
            UserPresenceManager.createPresenceManager(this, Matrix.getInstance(this).getSessions());
            UserPresenceManager.advertiseAllOnline();
        }

        // Registered on every resume and unregistered on every pause, keeping the two paired.
        registerReceiver(stopWaitingReceiver, new IntentFilter("im.vector.activity.ACTION_STOP_WAITING_VIEW"));
        getIntent();

        // Room jumps are acted on once and cleared so a later resume does not reopen the room.
        if (null != jumpRoomParams) {
            NIMActivityUtils.goToRoomPage(this, session, jumpRoomParams);
            jumpRoomParams = null;
        }

        if (null != jumpUniversalLink) {
            jumpUniversalLink = null;
        }

        // Without a session, the two preference keys read by handleOpenRoom are cleared before
        // finishing.
        if (null == session) {
            NTPreference.getInstance().putString(this, "_vntltpsej", "");
            NTPreference.getInstance().putString(this, "_vntlfnadkdlel", "");
            finish();
            return;
        }

        if (session.isAlive()) {
            attachSessionListener();
        }

        if (VectorUncaughtExceptionHandler.INSTANCE.didAppCrash(this)) {
            VectorUncaughtExceptionHandler.INSTANCE.clearAppCrashStatus(this);
            Log.e(LOG_TAG, "## onResume() : appCrashed");
        }

        if (null != jumpMemberId) {
            jumpMemberId = null;
        }

        if (null != jumpGroupId) {
            jumpGroupId = null;
        }

        // Runs its check at most once per install; see showNoDeviceIdWarning.
        showNoDeviceIdWarning();

        // The session listener treats a visible bar as syncing and hides it after the next
        // processed batch.
        boolean isSessionSyncing = NIMCore.isSessionSyncing(session);
        syncProgressBar.setVisibility(isSessionSyncing ? View.VISIBLE : View.GONE);

        checkCryptoState();
        // attachRoomsListener also refreshes the badges right away instead of waiting for the next
        // event batch.
        attachRoomsListener();
        checkNotificationPrivacy();

        SignOutViewModel signOutViewModel = ViewModelProviders.of(this).get(SignOutViewModel.class);
        signOutViewModel.refreshRemoteStateIfNeeded();

        // Restarts the photo download chain, which stops after a failed image request.
        loadNextEmployeeBitmap();

        NotificationHelper.cancelAllNotifications(this);

        // One second after each resume the handler checks the preferences for a room to open.
        messageHandler.sendEmptyMessageDelayed(msgRoomsRefresh, 1000);
    }

    /**
     * Migrate the notification privacy setting once when FCM is used.
     */
    private void checkNotificationPrivacy() {
        Log.e(LOG_TAG, "## checkNotificationPrivacySetting()");

        PushManager pushManager = Matrix.getInstance(this).getPushManager();

        // Migration runs once: when FCM is used and the flag is unset, the flag is set first, then
        // privacy becomes REDUCED if content sending is allowed and background sync is not, else
        // NORMAL. Example: content allowed with background sync off gives REDUCED; background sync
        // on gives NORMAL.
        if (pushManager.useFcm()) {
            if (!PreferencesManager.didMigrateToNotificationRework(this)) {
                PreferencesManager.setDidMigrateToNotificationRework(this, true);

                boolean backgroundSyncAllowed = pushManager.isBackgroundSyncAllowed();
                pushManager.setNotificationPrivacy(pushManager.isContentSendingAllowed() && !backgroundSyncAllowed
                        ? PushManager.NotificationPrivacy.REDUCED : PushManager.NotificationPrivacy.NORMAL, null);
            }
        } else {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            }
        }
    }

    /**
     * Warn (once) that there is no device id
     */
    private void showNoDeviceIdWarning() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);

        // The key defaults to true and is written false before the device id is checked, so this
        // runs once even when a device id exists and no dialog appears.
        if (preferences.getBoolean(noDeviceIdWarningKey, true)) {
            preferences.edit().putBoolean(noDeviceIdWarningKey, false).apply();

            if (TextUtils.isEmpty(session.getCredentials().deviceId)) {
                new AlertDialog.Builder(this)
                        .setMessage(R.string.e2e_enabling_on_app_update)
                        .setPositiveButton(R.string.action_sign_out, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                NIMActivityUtils.logout(HomeActivity.this);
                            }
                        })
                        .setNegativeButton(R.string.later, null)
                        .show();
            }
        }
    }

    @Override
    public void onRoomDataUpdated() {
        // Rebuilds the room result from the session and hands it to the current fragment only if
        // it is an AbsHomeFragment; getCurrentFragment returns null when selectedMenuId matches
        // none of the four tabs.
        HomeRoomsViewModel.Result roomsResult = roomsViewModel.update();

        Fragment fragment = getCurrentFragment();
        if ((null != fragment) && (fragment instanceof AbsHomeFragment)) {
            ((AbsHomeFragment) fragment).onRoomResultUpdated(roomsResult);
        }
    }

    // navigation: the rooms fragment is always displayed
    private void selectTab(int item) {
        // Returns unchanged when the tab is already selected, which also avoids a second back
        // stack entry for it.
        if (selectedMenuId == item){
            return;
        }

        String fragmentTag;
        Fragment fragment = null;

        // Whatever item is passed, the rooms tag is used; an existing fragment with that tag is
        // reused, otherwise a new EmployeeRoomsFragment is created.
        fragmentTag = fragmentTagRooms;
        fragment = fragmentManager.findFragmentByTag(fragmentTag);
        if(fragment == null){
            fragment = EmployeeRoomsFragment.newInstance();
        }

        currentFragmentTag = fragmentTag;
        selectedMenuId = item;

        hideWaitingView();

        if (null != fragment){
            // The fragment is swapped in and added to the back stack under the same tag; a failing
            // commit, such as one after the state was saved, is caught and logged.
            try {
                fragmentManager.beginTransaction()
                        .replace(R.id.fragment_container, fragment, currentFragmentTag)
                        .addToBackStack(currentFragmentTag)
                        .commit();
            } catch (Exception e) {
                Log.e(LOG_TAG, "## updateSelectedFragment() failed : " + e.getMessage(), e);
            }
        }
    }

    /**
     * @return the current displayed fragment
     */
    private Fragment getCurrentFragment() {
        // Maps the selected menu id to the matching fragment tag and looks it up; any other id
        // gives null.
        if(R.id.bottom_action_people == selectedMenuId){
            return fragmentManager.findFragmentByTag(fragmentTagPeople);
        }
        else if(R.id.bottom_action_rooms == selectedMenuId){
            return fragmentManager.findFragmentByTag(fragmentTagRooms);
        }
        else if(R.id.bottom_action_logs == selectedMenuId){
            return fragmentManager.findFragmentByTag(fragmentTagLogs);
        }
        else if(R.id.bottom_action_settings == selectedMenuId){
            return fragmentManager.findFragmentByTag(fragmentTagSettings);
        }

        return null;
    }

    //================================================================================
    // Session listener management
    //================================================================================

    /**
     * Add a session events listener to the session handler.
     */
    private void attachSessionListener() {
        // Paired with detachSessionListener in onPause; both act only while the session is alive.
        session.getDataHandler().addListener(sessionEventsListener);
    }

    /**
     * Remove a session events listener from the session handler.
     */
    private void detachSessionListener() {
        if (session.isAlive()) {
            session.getDataHandler().removeListener(sessionEventsListener);
        }
    }

    /**
     * Added on each resume and removed in onPause, so the listener is never registered twice.
     */
    private void attachRoomsListener() {
        session.getDataHandler().addListener(roomsEventListener);
        refreshUnreadBadges();
    }

    public static BaseHomeActivity getSharedInstance() {
        return sharedInstance;
    }

    private void registerPush(){
        try {
            // Registration is requested when the preference flag is true or absent; the work is
            // posted to the main looper so it runs after the current setup returns, and any
            // exception is logged.
            boolean activity = NTPreference.getInstance().getBoolean(getApplicationContext(), "_vntl_xhzms_sb", true);
            if (activity) {
                NTLog.i(LOG_TAG, "_handlePOST_PUSH_REGISTER(...)");

                Handler _handler = new Handler(Looper.getMainLooper());
                _handler.post(new Runnable() {
                    @Override
                    public void run() {
                        PushAgentHelper.requestDvcInfoRegistration(getApplicationContext(), true, null);
                    }
                });
            }
        } catch (Exception e) {
            NTLog.printStackTrace(e);
        }
    }

    /**
     * Used as the sign-out sheet callback: shows the waiting view, then logs out.
     */
    private void logoutUser(){
        showWaitingView();

        NIMActivityUtils.logout(this);
    }

    /**
     * msgWhat is the failed request's code taken from arg1. Besides clearing the waiting view and
     * dialog, it puts back the title click listener that onTitleLeftClick removed, so the refresh
     * button works again. Only account and employee sync show a toast; an image failure shows
     * nothing and requests no further photo.
     */
    private void handleFailureMessage(int msgWhat, Object msgObject) {
        if (msgObject != null && msgObject instanceof String) {
            String message = (String) msgObject;
            NTLog.w(LOG_TAG, "_handleMSG_FAIL(" + msgWhat + ", " + message + ")");
        } else {
            NTLog.w(LOG_TAG, "_handleMSG_FAIL(" + msgWhat + ", null)");
        }

        hideWaitingView();
        progressDialog.dismiss();

        titleLeftButton.setOnClickListener(titleClickListener);

        switch (msgWhat) {
            case msgAccountSync:
                showToast("계좌동기화 요청 실패");
                break;
            case msgEmployeeSync:
                showToast("파트너목록 요청 실패");
                break;
            default:
                break;
        }
    }

    /**
     * Chains requests: account sync success starts the employee search, employee search success
     * rebuilds the list, passes it to the rooms fragment and starts photo downloads, and each
     * image success redraws the list and asks for the next photo.
     */
    private void handleSuccessMessage(int msgWhat, Object msgObject) {
        NTLog.d(LOG_TAG, "_handleMSG_SUCCESS(" + msgWhat + ", ...)");

        hideWaitingView();
        progressDialog.dismiss();

        switch (msgWhat) {
            case msgAccountSync:
                messageHandler.sendEmptyMessage(msgEmployeeSync);
                break;
            case msgEmployeeSync:
                loadEmployees();
                // With no employee passing the status filter, the fragment is not updated and no
                // photo is requested, but the toast still appears.
                if (employees.size() > 0) {
                    Fragment fragment = fragmentManager.findFragmentByTag(fragmentTagRooms);
                    if ((null != fragment) && (fragment instanceof EmployeeRoomsFragment)) {
                        ((EmployeeRoomsFragment) fragment).updateEmployees(employees);
                    }

                    loadNextEmployeeBitmap();
                }
                showToast("데이터 새로고침이 완료되었습니다.");

                titleLeftButton.setOnClickListener(titleClickListener);
                break;
            case msgEmployeeImage:
                refreshRoomsFragment();
                loadNextEmployeeBitmap();
                break;
        }
    }

    /**
     * Null or empty messages are ignored.
     */
    public void showToast(String message) {
        if (message != null && !message.isEmpty()) {
            int duration = Toast.LENGTH_SHORT;

            Context context = this;
            Toast toast = Toast.makeText(context, message, duration);
            toast.show();
        }
    }

    public void showToastResId(int resourceId) {
        int duration = Toast.LENGTH_SHORT;

        Context context = this;
        Toast toast = Toast.makeText(context, resourceId, duration);
        toast.show();
    }

    /**
     * After the normal finish, the core is told the activity ended and every session is advertised
     * offline, matching the online advertising in onResume.
     */
    @Override
    public void finish() {
        super.finish();

        NIMCore core = NIMCore.getInstance();
        if (null != core) {
            core.onActivityTerminated();
        }

        UserPresenceManager.advertiseAllOffline();
    }

    // _handlePOST_API_ACCT_SYNC(...)
    private void handleAccountSync(int msgWhat, Object msgObject) {
        // Clearing these two keys first discards any room still waiting to be opened by
        // handleOpenRoom.
        NTPreference.getInstance().putString(this, "_vntltpsej", "");
        NTPreference.getInstance().putString(this, "_vntlfnadkdlel", "");

        // Each outcome becomes a handler message with arg1 msgAccountSync: success stores the
        // update data and accounts in dataManager, the session-end code goes to handleSessionEnd
        // which posts its own message later, and other codes, an empty body or a network error
        // become msgFailure.
        Callback<RspCommon> callback = new Callback<RspCommon>() {
            @Override
            public void onFailure(Call<RspCommon> call, Throwable t) {
                Message message = messageHandler.obtainMessage(msgFailure);
                message.arg1 = msgAccountSync;
                message.obj = "네트워크 상태가 원활하지 않습니다.\n네트워크 상태를 확인 후 이용해 주세요.";
                messageHandler.sendMessage(message);
            }

            @Override
            public void onResponse(Call<RspCommon> call, Response<RspCommon> response) {
                RspCommon body = response.body();
                if ((body != null) && (body.resultCode != null)) {
                    Message message;
                    // resultCode is trimmed first so a padded success code still matches; every
                    // request in this class uses this same success code.
                    if ("2S000000".equals(body.resultCode.trim())) {
                        dataManager.updated = body.resultData.updated;
                        dataManager.accounts = body.resultData.account;

                        message = messageHandler.obtainMessage(msgSuccess);
                        message.arg1 = msgAccountSync;
                        message.obj = body.resultMsg;
                    } else {
                        if(handleSessionEnd(msgAccountSync, body.resultCode, body.resultMsg)) {
                            return;
                        }

                        message = messageHandler.obtainMessage(msgFailure);
                        message.arg1 = msgAccountSync;
                        message.obj = "" + body.resultMsg;
                    }
                    messageHandler.sendMessage(message);
                } else {
                    Message message = messageHandler.obtainMessage(msgFailure);
                    message.arg1 = msgAccountSync;
                    message.obj = "응답 정보 없음";
                    messageHandler.sendMessage(message);
                }
            }
        };

        // The waiting view and dialog are shown before the call is enqueued and hidden by
        // whichever success or failure message arrives.
        showWaitingView();
        progressDialog.show();

        // The request carries only the short device fields copied from dataManager and an empty
        // param; the transaction id and REST session id travel as call arguments, so
        // dataManager.session must be set.
        ReqAcctSync req = new ReqAcctSync();
        req.common = new ItemCommonS();
        req.common.apiId = "CLIENT_ACCT_SYNC";
        req.common.device = new ItemDeviceS();
        req.common.device.os = dataManager.device.os;
        req.common.device.version = dataManager.device.version;
        req.common.device.model = dataManager.device.model;
        req.common.device.carrier = dataManager.device.carrier;
        req.common.device.ip = dataManager.device.ip;
        req.param = new ItemParam();

        String transId = dataManager.getTransactionId(null);
        String sessionId = dataManager.session.id;
        Call<RspCommon> call = restClient.mService.postACCT_SYNC(transId, sessionId, req);
        call.enqueue(callback);
    }

    // _handlePOST_API_EMPL_SEARCH(...)
    private void handleEmployeeSearch(int msgWhat, Object msgObject) {
        Callback<RspCommon> callback = new Callback<RspCommon>() {
            @Override
            public void onFailure(Call<RspCommon> call, Throwable t) {
                Message message = messageHandler.obtainMessage(msgFailure);
                message.arg1 = msgEmployeeSync;
                message.obj = "네트워크 상태가 원활하지 않습니다.\n네트워크 상태를 확인 후 이용해 주세요.";
                messageHandler.sendMessage(message);
            }

            @Override
            public void onResponse(Call<RspCommon> call, Response<RspCommon> response) {
                RspCommon body = response.body();
                if ((body != null) && (body.resultCode != null)) {
                    Message message;
                    if ("2S000000".equals(body.resultCode.trim())) {
                        // Photos already downloaded are carried over by matching employee ids, so
                        // a refresh does not fetch them again; if several old entries match, the
                        // last one wins. Example: old list has A with a photo, new list has A and
                        // B, so the new A gets the photo and B stays without one.
                        if(dataManager.employees != null) {
                            for (ItemEmployee employee : body.resultData.employee) {
                                for (ItemEmployee existEmp : dataManager.employees) {
                                    if(employee.id.equals(existEmp.id)) {
                                        employee.setBitmap(existEmp.getBitmap());
                                    }
                                }
                            }
                        }
                        // The server list replaces the old one entirely; employees missing from
                        // the response are dropped.
                        dataManager.employees = body.resultData.employee;

                        message = messageHandler.obtainMessage(msgSuccess);
                        message.arg1 = msgEmployeeSync;
                        message.obj = body.resultMsg;
                    } else {
                        if(handleSessionEnd(msgEmployeeSync, body.resultCode, body.resultMsg)) {
                            return;
                        }

                        message = messageHandler.obtainMessage(msgFailure);
                        message.arg1 = msgEmployeeSync;
                        message.obj = "" + body.resultMsg;
                    }
                    messageHandler.sendMessage(message);
                } else {
                    Message message = messageHandler.obtainMessage(msgFailure);
                    message.arg1 = msgEmployeeSync;
                    message.obj = "응답 정보 없음";
                    messageHandler.sendMessage(message);
                }
            }
        };

        // Only the waiting view is shown here; the progress dialog belongs to account sync.
        showWaitingView();

        ReqEmplSearch req = new ReqEmplSearch();
        req.common = new ItemCommonS();
        req.common.apiId = "CLIENT_EMPL_SEARCH";
        req.common.device = new ItemDeviceS();
        req.common.device.os = dataManager.device.os;
        req.common.device.version = dataManager.device.version;
        req.common.device.model = dataManager.device.model;
        req.common.device.carrier = dataManager.device.carrier;
        req.common.device.ip = dataManager.device.ip;
        req.param = new ItemParam();

        String transId = dataManager.getTransactionId(null);
        String sessionId = dataManager.session.id;
        Call<RspCommon> call = restClient.mService.postEMPL_SEARCH(transId, sessionId, req);
        call.enqueue(callback);
    }

    private void loadEmployees() {
        employees = new ArrayList<>();
        ArrayList<ItemEmployee> initialEmployees = new ArrayList<>();
        ArrayList<ItemEmployee> waitingEmployees = new ArrayList<>();

        // Two passes keep server order inside each group while putting status 01 before 08.
        // Example: statuses 08, 01, 03, 01 give the order second, fourth, first, and the 03
        // employee is left out. Each employee must have a non-null room.
        if ((dataManager.employees != null) && dataManager.employees.size() > 0) {
            for (ItemEmployee emp : dataManager.employees) {
                if ("01".equals(emp.room.status)) {
                    initialEmployees.add(emp);
                } else if ("08".equals(emp.room.status)) {
                    waitingEmployees.add(emp);
                }
            }

            for (ItemEmployee emp : initialEmployees) {
                employees.add(emp);
            }

            for (ItemEmployee emp : waitingEmployees) {
                employees.add(emp);
            }

            if (employees.size() > 0) {
                emptyLayout.setVisibility(View.GONE);
            } else {
                emptyLayout.setVisibility(View.VISIBLE);
            }
        } else {
            emptyLayout.setVisibility(View.VISIBLE);
        }

        NTLog.i(LOG_TAG, "createEmployee() size=" + employees.size());
    }

    /**
     * Returns false for any code other than the session-end code, letting the caller post a normal
     * failure. For that code it sends a login request and returns true, so the caller posts
     * nothing; the login callback then posts either an empty message with the original what code,
     * rerunning that request with the new session, or a failure carrying the first error.
     */
    private boolean handleSessionEnd(int msgWhat, String resultCode, String resultMsg) {
        NTLog.w(LOG_TAG, "_handleERR_SESSION_END(" + msgWhat + ", " + resultCode + ", " + resultMsg + ")");

        if(!"4S001001".equals(resultCode.trim())) {
            return false;
        }

        final int msgApiWhat = msgWhat;
        final String result_code = resultCode;
        final String result_msg = resultMsg;

        // log in again, then retry the request on success
        Callback<RspCommon> callback = new Callback<RspCommon>() {
            @Override
            public void onFailure(Call<RspCommon> call, Throwable t) {
                postResultMessage(false, msgApiWhat, result_code, result_msg);
            }

            @Override
            public void onResponse(Call<RspCommon> call, Response<RspCommon> response) {
                boolean success = false;

                RspCommon body = response.body();
                if ((body != null) && (body.resultCode != null)) {
                    if ("2S000000".equals(body.resultCode.trim())) {
                        dataManager.session = body.resultData.session;

                        // secureKey is passed through NTCrypto.decode and replaced only when the
                        // result differs.
                        String key = NTCrypto.decode(dataManager.session.secureKey);
                        if (!key.equals(dataManager.session.secureKey)) {
                            dataManager.session.secureKey = key;
                        }

                        success = true;
                    }
                }

                postResultMessage(success, msgApiWhat, result_code, result_msg);
            }
        };

        // The login request uses the full device object and carries the device udid, the push
        // agent device id, the stored FCM token and the app version; unlike the other calls it
        // sends no session id.
        ReqLogin req = new ReqLogin();
        req.common = new ItemCommon();
        req.common.apiId = "CLIENT_LOGIN";
        req.common.device = dataManager.device;
        req.param = new ItemParam();
        req.param.udid = dataManager.device.udid;
        req.param.regId = NTPAgent.PREFERENCES.getDVCID(this);
        req.param.pushId = NTPreference.getInstance().getString(this, "FCMToken", "");
        req.param.appVer = dataManager.appVersion;

        String transId = dataManager.getTransactionId(null);
        Call<RspCommon> call = restClient.mService.postLOGIN(transId, req);
        call.enqueue(callback);

        return true;
    }

    /**
     * On success the original request restarts with arg1 0 and no object; on failure the text is
     * the bracketed code, a line break and the message, e.g. code 4S001001 and message M give
     * [4S001001], then M on the next line.
     */
    private void postResultMessage(boolean success, int msgWhat, String resultCode, String resultMsg){
        if(success){
            messageHandler.sendEmptyMessage(msgWhat);
        }
        else{
            Message message = messageHandler.obtainMessage(msgFailure);
            message.arg1 = msgWhat;
            message.obj = "[" + resultCode + "]\n" + resultMsg;
            messageHandler.sendMessage(message);
        }
    }

    /**
     * The left title button starts the data refresh and the right one opens the more screen; other
     * ids are ignored.
     */
    public final View.OnClickListener titleClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int id = view.getId();

            if(R.id.btn_title_left == id){
                onTitleLeftClick();
            }
            else if (R.id.btn_title_right == id){
                openMoreScreen();
            }
        }
    };

    /**
     * Missing data or session only shows a toast. The click listener is removed before the sync
     * starts so repeated taps cannot queue more syncs; the employee success and any failure put it
     * back.
     */
    private void onTitleLeftClick() {
        if (dataManager == null) {
            showToast("데이터 초기화 중...");
            return;
        }

        if (dataManager.session == null) {
            showToast("세션 정보 없음.");
            return;
        }

        NTLog.i(LOG_TAG, "_onClickBTN_TITLE_LEFT()");

        titleLeftButton.setOnClickListener(null);
        messageHandler.sendEmptyMessage(msgAccountSync);
    }

    // _handleMSG_OPEN_ROOM(...)
    private void handleOpenRoom(int msgWhat, Object msgObject) {
        // The room id comes from the second key, and an empty value means nothing to open. Both
        // keys are cleared before opening so the room opens once, and only when the rooms fragment
        // exists.
        NTPreference.getInstance().getString(this, "_vntltpsej", "");
        String roomId  = NTPreference.getInstance().getString(this, "_vntlfnadkdlel", "");

        if(NTString.isEmpty(roomId)) {
            NTLog.v(LOG_TAG, "_handleMSG_OPEN_ROOM() none");
            return;
        }

        NTLog.i(LOG_TAG, "_handleMSG_OPEN_ROOM()");

        NTPreference.getInstance().putString(this, "_vntltpsej", "");
        NTPreference.getInstance().putString(this, "_vntlfnadkdlel", "");

        Fragment fragment = fragmentManager.findFragmentByTag(fragmentTagRooms);
        if((null != fragment) && (fragment instanceof EmployeeRoomsFragment)) {
            EmployeeRoomsFragment roomsFragment = (EmployeeRoomsFragment)fragment;
            roomsFragment.openRoomById(roomId);
        }
    }

    private void openMoreScreen() {
        // Opens the more screen through an implicit action intent.
        Intent intent = new Intent("com.lantelin.offmessenger.action.MORE");
        startActivity(intent);
    }

    /**
     * Confirm pops the whole fragment back stack, brings up the login screen with SINGLE_TOP and
     * CLEAR_TOP, and finishes this activity; cancel or neutral only dismisses.
     */
    private void showLockConfirmDialog(){
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int result) {
                switch (result) {
                    case DialogInterface.BUTTON_NEGATIVE:
                    case DialogInterface.BUTTON_NEUTRAL:
                        dialog.dismiss();
                        break;
                    case DialogInterface.BUTTON_POSITIVE:
                        dialog.dismiss();

                        fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);

                        Intent intent = new Intent("com.lantelin.offmessenger.action.LOGIN");
                        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        finish();
                        break;
                }
            }
        };

        CommonDialog.showDialog(this, true, CommonDialog.NO_ICON, false, getResources().getString(R.string.popup_more_lock),
                null, null, getResources().getString(R.string.btn_cancel), getResources().getString(R.string.btn_confirm), listener);
    }

    private void handleEmployeeImage(int msgWhat, Object msgObject) {
        // A message without an employee is skipped, as with the empty message that
        // postResultMessage sends on a successful re-login.
        if(msgObject == null) {
            NTLog.w(LOG_TAG, "_handleMSG_API_EMPL_IMAGE() skip without null object!");
            return;
        }

        NTLog.i(LOG_TAG, "_handleMSG_API_EMPL_IMAGE()");

        final ItemEmployee _employee = (ItemEmployee) msgObject;

        Callback<ResponseBody> callback = new Callback<ResponseBody>() {
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Message message = messageHandler.obtainMessage(msgFailure);
                message.arg1 = msgEmployeeImage;
                message.obj = "네트워크 상태가 원활하지 않습니다.\n네트워크 상태를 확인 후 이용해 주세요.";
                messageHandler.sendMessage(message);
            }

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                ResponseBody responseBody = response.body();
                if (responseBody == null) {
                    Message message = messageHandler.obtainMessage(msgFailure);
                    message.arg1 = msgEmployeeImage;
                    message.obj = "응답 정보 없음";
                    messageHandler.sendMessage(message);
                    return;
                }
                // decodeStream returns null when the bytes are not an image; the result is stored
                // with the second argument true and success is posted either way, which asks for
                // the next photo.
                Bitmap bitmap = BitmapFactory.decodeStream(responseBody.byteStream());
                _employee.setBitmap(bitmap, true);

                Message message = messageHandler.obtainMessage(msgSuccess);
                message.arg1 = msgEmployeeImage;
                message.obj = "";
                messageHandler.sendMessage(message);
            }
        };

        ReqEmplImage req = new ReqEmplImage();
        req.common = new ItemCommonS();
        req.common.apiId = "CLIENT_EMPL_IMAGE";
        req.common.device = new ItemDeviceS();
        req.common.device.os = dataManager.device.os;
        req.common.device.version = dataManager.device.version;
        req.common.device.model = dataManager.device.model;
        req.common.device.carrier = dataManager.device.carrier;
        req.common.device.ip = dataManager.device.ip;
        req.param = new ItemParam();

        String transId = dataManager.getTransactionId(null);
        String sessionId = dataManager.session.id;
        Call<ResponseBody> call = restClient.mService.getEMPL_IMAGE(transId, sessionId, _employee.id);
        call.enqueue(callback);
    }

    // requests the image of the first employee that has none and was not synced yet
    private void loadNextEmployeeBitmap() {
        // Schedules at most one request, 250 ms later, for the first employee with no photo and a
        // sync count of zero or less; the image success handler schedules the next one. A null
        // dataManager or employee list throws inside the try and is only logged.
        try {
            for (ItemEmployee _emp : dataManager.employees) {
                if ((_emp.getBitmap() == null) && (_emp.getBitmapSyncCount() <= 0)) {
                    Message message = messageHandler.obtainMessage(msgEmployeeImage);
                    message.obj = _emp;
                    messageHandler.sendMessageDelayed(message, 250);
                    break;
                }
            }
        } catch (Exception e) {
            NTLog.printStackTrace(e);
        }
    }

    private void refreshRoomsFragment() {
        // Redraws the list only when an EmployeeRoomsFragment is present; otherwise nothing
        // happens.
        Fragment _fragment = fragmentManager.findFragmentByTag(fragmentTagRooms);
        if((null != _fragment) && (_fragment instanceof EmployeeRoomsFragment)) {
            EmployeeRoomsFragment roomsFragment = (EmployeeRoomsFragment)_fragment;
            roomsFragment.notifyListChanged();
        }
    }

    public void signOut(boolean showConfirmation) {
        // When the sign-out view model says the sheet is needed, the sheet takes over and calls
        // logoutUser; otherwise showConfirmation chooses between logging out at once and a confirm
        // dialog.
        if (SignOutViewModel.Companion.doYouNeedToBeDisplayed(session)){
            SignOutBottomSheetDialogFragment signOutBottomSheetDialogFragment = SignOutBottomSheetDialogFragment.Companion.newInstance(session.getMyUserId());
            HomeActivity activity = this;
            signOutBottomSheetDialogFragment.setOnSignOut(() -> {
                activity.logoutUser();
            });
            signOutBottomSheetDialogFragment.show(getSupportFragmentManager(), "SO");
        }
        else {
            if (!showConfirmation) {
                showWaitingView();

                NIMActivityUtils.logout(this);
            } else {
                new AlertDialog.Builder(this)
                        .setTitle(R.string.action_sign_out)
                        .setMessage(R.string.action_sign_out_confirmation_simple)
                        .setPositiveButton(R.string.action_sign_out, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                showWaitingView();

                                NIMActivityUtils.logout(HomeActivity.this);
                            }
                        })
                        .setNegativeButton(R.string.cancel, null)
                        .show();
            }
        }
    }

    public void handleCallUnknownDevices(String fromCallUserId, String callId, MXUsersDevicesMap<MXDeviceInfo> s) {}
}
