/*
 * Lists the employees whose room status is "09" and, when a row is tapped, opens the matching
 * Matrix room in its closed-room page. onCreate only binds views. The first onResume fetches the
 * shared DataManager, REST client, default Matrix session and its room collection, and every
 * resume rebuilds the filtered list that the HomeRoomAdapter shows. A tap maps the row position
 * back to that filtered list, finds the Room with the same id and hands the ids, name and number
 * to NIMActivityUtils. A re-login path posts its outcome through a Handler, so results reach the
 * thread that created the activity.
 */
package com.lantelin.offmessenger.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.midafen.im.core.matrix.Matrix;
import com.midafen.im.ux.activity.NIMActivityUtils;
import com.zalrira.pushagent.agent.NTPAgent;
import com.lantelin.offmessenger.R;
import com.lantelin.offmessenger.ext.manager.DataManager;
import com.lantelin.offmessenger.ext.rest.WasRestClient;
import com.lantelin.offmessenger.ext.rest.dao.ItemAccount;
import com.lantelin.offmessenger.ext.rest.dao.ItemCommon;
import com.lantelin.offmessenger.ext.rest.dao.ItemEmployee;
import com.lantelin.offmessenger.ext.rest.dao.ItemParam;
import com.lantelin.offmessenger.ext.rest.dao.ReqLogin;
import com.lantelin.offmessenger.ext.rest.dao.RspCommon;
import com.lantelin.offmessenger.ext.support.NTCrypto;
import com.lantelin.offmessenger.ext.support.NTLog;
import com.lantelin.offmessenger.ext.support.NTPreference;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import org.matrix.androidsdk.MXSession;
import org.matrix.androidsdk.data.Room;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import unnamed.HomeRoomAdapter;

public class MoreCloseActivity extends AppCompatActivity {

    /**
     * Shared instances. onCreate leaves both null and the first onResume fills them; that null
     * check is what makes the setup run once.
     */
    private DataManager dataManager;
    private WasRestClient restClient;
    private ProgressDialog progressDialog;

    private static final String TAG = MoreCloseActivity.class.getSimpleName();

    private ImageButton     leftButton;
    private ImageButton     rightButton;
    private TextView        titleView;
    private RecyclerView    recyclerView;
    private LinearLayout    emptyLayout;

    /**
     * The subset of dataManager.employees given to the adapter. Row positions index into this
     * list, not the full one.
     */
    private ArrayList<ItemEmployee> employees;
    /**
     * Read from the session store once, at the first onResume. Taps search it by room id.
     */
    private Collection<Room> rooms;
    private MXSession session;
    private HomeRoomAdapter adapter;

    private void handleLeftClick() {
        onBackPressed();
    }

    private void handleRightClick() {
        onBackPressed();
    }

    /**
     * Both title buttons go back, but only leftButton gets this listener, in the first onResume.
     */
    private final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            final int            id = v.getId();

            if (R.id.btn_title_left == id) {
                handleLeftClick();
            }
            else if (R.id.btn_title_right == id) {
                handleRightClick();
            }
        }
    };

    /**
     * Null or empty messages are dropped so no blank toast appears.
     */
    private void showToast(final String msg) {
        if (null != msg && !msg.isEmpty()) {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        }
    }

    private void showToastRes(final int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }

    // ===== 메시지 처리

    private final int       msgNone = 0;
    private final int       msgSuccess = 800;
    private final int       msgFail = 900;

    /**
     * Only logs; the payload is never read.
     */
    private void handleMsgSuccess(final int code, final Object obj) {
        NTLog.d(TAG, "_handleMSG_SUCCESS(" + code + ", ...)");

    }

    /**
     * The payload is logged only when it is a String, which is the form postResultMessage builds.
     */
    private void handleMsgFail(final int code, final Object obj) {
        if (null != obj && obj instanceof String) {
            NTLog.w(TAG, "_handleMSG_FAIL(" + code + ", " + obj + ")");
        }
        else {
            NTLog.w(TAG, "_handleMSG_FAIL(" + code + ", null)");
        }
    }

    /**
     * On success the caller's code itself becomes the message type, with no payload, so the
     * handler acts on it only when it equals msgSuccess. On failure the type is msgFail, arg1
     * keeps the code and obj joins the error code and text. For example, errCode "E1" and errMsg
     * "timeout" give "[E1]", a newline, then "timeout".
     */
    private void postResultMessage(final boolean result, final int code, final String errCode, final String errMsg) {
        Message msg;

        if (result) {
            handler.sendEmptyMessage(code);
        }
        else {
            msg = handler.obtainMessage(msgFail);
            msg.arg1 = code;
            msg.obj = "[" + errCode + "]" + "\n" + errMsg;

            handler.sendMessage(msg);
        }
    }

    /**
     * A Handler built with no Looper argument binds to the thread that constructs the activity, so
     * the login callbacks hand their results to that thread through it.
     */
    private final Handler handler
            = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case msgSuccess: {
                    handleMsgSuccess(msg.arg1, msg.obj);
                    break;
                }
                case msgFail: {
                    handleMsgFail(msg.arg1, msg.obj);
                    break;
                }
            }
        }
    };

    // ===== 세션 종료 처리(Session End)

    private boolean handleSessionEnd(final int code, final String errCode, final String errMsg) {
        NTLog.w(TAG, "_handleERR_SESSION_END(" + code + ", " + errCode + ", " + errMsg + ")");

        // Only this one trimmed error code triggers a re-login. Any other code returns false,
        // leaving the caller to handle the error itself.
        if (!"4S001001".equals(errCode.trim())) {
            return false;
        }

        // 로그인
        Callback<RspCommon> callback
                = new Callback<RspCommon>() {
            @Override
            public void onResponse(Call<RspCommon> call, Response<RspCommon> response) {
                RspCommon             rspLogin;

                boolean               success = false;

                // body() is null for non-2xx responses, and the null check below treats that as
                // failure.
                rspLogin = response.body();

                if (null != rspLogin && null != rspLogin.resultCode && "2S000000".equals(rspLogin.resultCode.trim())) {
                    // Replaces the shared session, so every later reader of dataManager.session
                    // sees the new one.
                    dataManager.session = rspLogin.resultData.session;
                    // The key is passed through NTCrypto.decode and written back only when
                    // decoding changed it.
                    final String key = NTCrypto.decode(dataManager.session.secureKey);
                    if (!key.equals(dataManager.session.secureKey)) {
                        dataManager.session.secureKey = key;
                    }

                    success = true;
                }
                else {
                    success = false;
                }

                // Both outcomes report the original session-end code and error text, not those of
                // the login response.
                postResultMessage(success, code, errCode, errMsg);
            }

            @Override
            public void onFailure(Call<RspCommon> call, Throwable t) {
                // Network or conversion failures count as a failed re-login.
                postResultMessage(false, code, errCode, errMsg);
            }
        };

        {
            final ReqLogin req = new ReqLogin();

            req.common = new ItemCommon();
            req.common.apiId = "CLIENT_LOGIN";

            req.common.device = dataManager.device;

            req.param = new ItemParam();

            req.param.udid = dataManager.device.udid;
            // regId comes from the push agent's stored device id. pushId comes from the saved
            // "FCMToken" preference and is empty when none is stored.
            req.param.regId = NTPAgent.PREFERENCES.getDVCID(this);

            req.param.pushId = NTPreference.getInstance().getString(this, "FCMToken", "");

            req.param.appVer = dataManager.appVersion;

            final String txnId = dataManager.getTransactionId(null);

            Call<RspCommon> _call = restClient.mService.postLOGIN(txnId, req);
            // enqueue runs asynchronously, so the true returned below means the login request was
            // sent, not that it succeeded.
            _call.enqueue(callback);
        }

        return true;
    }

    private void openClosedRoom(Room room, String name, String number) {
        // Without a data handler or store there is no room state to read, so the tap does nothing.
        if (this.session.getDataHandler() == null || this.session.getDataHandler().getStore() == null) {
            return;
        }

        String roomId = null;

        // A room that is being left is treated as absent, so no page opens for it.
        if (room != null && !room.isLeaving()) {
            roomId = room.getRoomId();
        }

        if (roomId != null) {
            // A read marker is sent only for rooms the store holds a summary for.
            if (this.session.getDataHandler().getStore().getSummary(roomId) != null) {
                room.sendReadMarkerAll(false, null);
            }
            // Extras for the closed-room page: own Matrix user id, room id, the tapped account's
            // name and number, and a closed flag set to true.
            Map<String, Object> roomMap = new HashMap<>();
            roomMap.put("EXTRA_MATRIX_ID", this.session.getMyUserId());
            roomMap.put("EXTRA_ROOM_ID", roomId);
            roomMap.put("EXTRA_ACNT_NAME", name);
            roomMap.put("EXTRA_ACNT_NUMBER", number);
            roomMap.put("EXTRA_ACNT_NUMBER", number);
            roomMap.put("EXTRA_ACNT_CLOSED", true);
            NIMActivityUtils.goToCloseRoomPage(this, this.session, roomMap);
        }
    }

    private final HomeRoomAdapter.OnAccountClickListener actionListener =
            new HomeRoomAdapter.OnAccountClickListener() {
                @Override
                public void onAccountClick(int position, ItemAccount account) {
                    NTLog.w(TAG, "onActionSelected(" + position + ", " + account.name + ", " + account.number + ")");
                    // The guard tests the shared list, but the lookup uses this.employees, the
                    // filtered list the adapter shows, so position must index that list.
                    if (dataManager.employees != null) {
                        try {
                            dataManager.currEmployee = employees.get(position);
                            dataManager.currAccount = account;

                            NTLog.w(TAG, "=== employee.room.id:" + dataManager.currEmployee.room.id);
                            // Linear search over the session's rooms. The first room whose id
                            // equals the employee's room id is opened and the loop stops; if
                            // nothing matches, nothing opens.
                            for (Room room: rooms) {
                                String roomId = room.getRoomId();
                                NTLog.w(TAG, "=== room.getRoomId():" + roomId);

                                if (dataManager.currEmployee.room.id.equals(roomId)) {
                                    openClosedRoom(room, account.name, account.number);
                                    break;
                                }
                            }
                        } catch (Exception e) {
                                // Any failure, such as a position outside the list or a missing
                                // room on the employee, is logged and the tap is ignored.
                                NTLog.printStackTrace(e);
                        }
                    }
                }
            };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 화면 캡춰 금지처리
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);

        setContentView(R.layout.activity_more_close);

        // A spinner that cannot be cancelled. This activity only dismisses it, in onDestroy.
        progressDialog = new ProgressDialog(this, R.style.AppDialog_Transparent);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(false);

        leftButton = findViewById(R.id.btn_title_left);
        leftButton.setVisibility(View.VISIBLE);

        rightButton = findViewById(R.id.btn_title_right);
        rightButton.setVisibility(View.INVISIBLE);

        titleView = findViewById(R.id.tv_title);
        titleView.setText("종료된 대화방");
        titleView.setVisibility(View.VISIBLE);

        recyclerView = findViewById(R.id.recyclerview);
        emptyLayout  = findViewById(R.id.ll_empty);

        // Cleared so that the first onResume performs the one-time setup.
        dataManager = null;
        restClient = null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Dismissed before super.onDestroy so the dialog window does not outlive the activity.
        if (null != progressDialog) {
            progressDialog.dismiss();
        }

        super.onDestroy();
    }

    @Override
    protected void onPause()
    {

        super.onPause();
    }

    @Override
    protected void onResume() {

        super.onResume();

        // True only on the first resume. Later resumes reuse the same session and room collection.
        if (null == this.dataManager) {
            this.dataManager = DataManager.getInstance(this);
            this.restClient = WasRestClient.getInstance(this);
            this.session = Matrix.getInstance(this).getDefaultSession();
            this.rooms = session.getDataHandler().getStore().getRooms();

            leftButton.setOnClickListener(clickListener);
        }

        // When DataManager.getLoginTimestamp returns true, resume stops before the list is rebuilt
        // or the adapter is touched.
        if (DataManager.getLoginTimestamp(this)) {
            return;
        }

        // The filtered list is rebuilt on every resume; the adapter below is created once and is
        // handed each rebuilt list, so its rows and the position lookup in actionListener agree.
        this.employees = new ArrayList<>();
        // Shown by default and hidden below only when at least one employee passes the filter.
        this.emptyLayout.setVisibility(View.VISIBLE);
        if (dataManager.employees != null && dataManager.employees.size() > 0) {
            for (ItemEmployee employee : dataManager.employees) {
                // Keeps employees whose room status equals "09", in their original order.
                if ("09".equals(employee.room.status)) {
                    this.employees.add(employee);
                }
            }
        }

        if (this.employees.size() > 0) {
            this.emptyLayout.setVisibility(View.GONE);

            // The adapter and layout manager are set up only on the first resume that has matches.
            if(null == this.adapter) {
                this.adapter = new HomeRoomAdapter(this, this.employees);
                this.adapter.setListener(actionListener);

                this.recyclerView.setAdapter(this.adapter);
                this.recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            }
            else {
                this.adapter.employees = this.employees;
                this.adapter.notifyDataSetChanged();
            }

        }
        else if (null != this.adapter) {
            // With no matches, an existing adapter gets the empty list, so rows from an earlier
            // resume disappear. If no adapter exists yet, none is created.
            this.adapter.employees = this.employees;
            this.adapter.notifyDataSetChanged();
        }
    }

}
