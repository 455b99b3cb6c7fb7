/*
 * Deletes the user's chat service from the app's server. The confirm button opens a popup, and
 * only its positive answer posts the termination request. A reply with result code 2S000000 logs
 * the chat layer out and restarts the app; any other reply, or no reply at all, shows a toast and
 * leaves the user on this screen. One spinner dialog that cannot be cancelled covers the request,
 * and every path that ends it dismisses the dialog.
 */
package com.lantelin.offmessenger.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.midafen.im.ux.activity.NIMActivityUtils;
import com.zalrira.pushagent.agent.NTPAgent;
import com.lantelin.offmessenger.R;
import com.lantelin.offmessenger.ext.manager.DataManager;
import com.lantelin.offmessenger.ext.rest.WasRestClient;
import com.lantelin.offmessenger.ext.rest.WasRestConst;
import com.lantelin.offmessenger.ext.rest.dao.ItemCommon;
import com.lantelin.offmessenger.ext.rest.dao.ItemParam;
import com.lantelin.offmessenger.ext.rest.dao.ReqLogin;
import com.lantelin.offmessenger.ext.rest.dao.RspCommon;
import com.lantelin.offmessenger.ext.support.NTPreference;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import unnamed.CommonDialog;

/**
 * 채팅삭제 (action MORE_TERMINATION, started by MoreActivity): confirm, then TERMINATION, then the
 * chat logout that ends the session and the app's restart.
 */
public class MoreTerminationActivity extends AppCompatActivity {
    public static final String TAG = MoreTerminationActivity.class.getSimpleName();

    public DataManager dataManager;
    public ProgressDialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 화면 캡춰 금지처리
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);

        setContentView(R.layout.activity_more_termination);

        // The dialog is made once here and reused by each request. Because setCancelable(false) is
        // set, back cannot close it while a request is running.
        progressDialog = new ProgressDialog(this, R.style.AppDialog_Transparent);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(false);

        findViewById(R.id.btn_title_left).setOnClickListener(v -> onBackPressed());
        findViewById(R.id.btn_title_right).setVisibility(View.INVISIBLE);
        ((TextView) findViewById(R.id.tv_title)).setText("채팅삭제");
        findViewById(R.id.btn_confirm).setOnClickListener(v -> showConfirmPopup());

        // requestTermination reads device, appVersion and session from this field, and it only
        // runs after a button click, which always comes after onCreate.
        dataManager = DataManager.getInstance(this);
    }

    @Override
    public void onDestroy() {
        // Dismissing here keeps a showing spinner from outliving the activity's window when the
        // screen closes mid-request.
        progressDialog.dismiss();
        super.onDestroy();
    }

    private void showConfirmPopup() {
        CommonDialog.showDialog(this, false, R.drawable.icon_popup_info, false,
                "채팅을 삭제하시겠습니까?", "삭제 후에는 서비스 가입부터 다시 진행해야 합니다.", null,
                getString(R.string.btn_cancel), getString(R.string.btn_confirm),
                (DialogInterface dialog, int which) -> {
                    // The popup closes on either button, but only BUTTON_POSITIVE starts the
                    // termination; cancel does nothing more.
                    dialog.dismiss();
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        requestTermination();
                    }
                });
    }

    // 서비스 해지
    private void requestTermination() {
        Callback<RspCommon> callback = new Callback<RspCommon>() {
            @Override
            public void onResponse(Call<RspCommon> call, Response<RspCommon> response) {
                progressDialog.dismiss();
                RspCommon rsp = response.body();
                // The code is trimmed before comparing, so " 2S000000 " also counts as success.
                // Retrofit gives a null body for a non-2xx reply, so that case falls to the "응답 정보
                // 없음" toast.
                if (rsp != null && rsp.resultCode != null && "2S000000".equals(rsp.resultCode.trim())) {
                    showToast("채팅이 삭제되었습니다.");
                    // the user signs up again, from the app's start
                    NIMActivityUtils.logout(MoreTerminationActivity.this, false);
                    // This runs after logout, so the restarted app finds no chat session.
                    NIMActivityUtils.restartApp(MoreTerminationActivity.this, false);
                }
                else {
                    // The code goes in brackets with the message on the next line. For example,
                    // code X and message M show as "[X]\nM".
                    showToast(rsp == null || rsp.resultCode == null ? "응답 정보 없음" : "[" + rsp.resultCode + "]\n" + rsp.resultMsg);
                }
            }

            @Override
            public void onFailure(Call<RspCommon> call, Throwable t) {
                // This covers calls that got no usable response, such as a network or parsing
                // failure, so the spinner must be dismissed here as well.
                progressDialog.dismiss();
                showToast("네트워크 상태가 원활하지 않습니다.\n네트워크 상태를 확인 후 이용해 주세요.");
            }
        };

        // The spinner is shown before the request is built and sent; each callback dismisses it.
        progressDialog.show();
        // The body is the one LOGIN sends (WasRestService.postTERMINATION).
        ReqLogin req = new ReqLogin();
        req.common = new ItemCommon();
        req.common.apiId = WasRestConst.REQUEST.ID_TERMINATION;
        req.common.device = dataManager.device;
        req.param = new ItemParam();
        req.param.udid = dataManager.device.udid;
        req.param.regId = NTPAgent.PREFERENCES.getDVCID(this);
        // The value falls back to an empty string when no FCM token has been stored.
        req.param.pushId = NTPreference.getInstance().getString(this, "FCMToken", "");
        req.param.appVer = dataManager.appVersion;
        String transactionId = dataManager.getTransactionId(null);
        // The transaction id and the current session id travel beside the body; the callback above
        // handles the result on the main thread.
        WasRestClient.getInstance(this).mService.postTERMINATION(transactionId, dataManager.session.id, req).enqueue(callback);
    }

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
}
