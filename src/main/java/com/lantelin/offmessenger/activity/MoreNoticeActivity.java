/*
 * Shows the detail screen for one notice. On the first resume it looks up the notice chosen by an
 * intent index in the shared DataManager list and fills in its title, date and new-marker. It then
 * fetches the notice body from the server and renders it as HTML in a WebView. Network callbacks
 * report back by posting messages to the handler, which routes each result to handleSuccess or
 * handleFailure; both dismiss the spinner and then render. If the detail call returns the
 * session-expired code, updateSession logs in again and, on success, re-posts the request code so
 * the detail fetch runs once more.
 */
package com.lantelin.offmessenger.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.zalrira.pushagent.agent.NTPAgent;
import com.lantelin.offmessenger.R;
import com.lantelin.offmessenger.ext.manager.DataManager;
import com.lantelin.offmessenger.ext.rest.WasRestClient;
import com.lantelin.offmessenger.ext.rest.dao.ItemAppTx;
import com.lantelin.offmessenger.ext.rest.dao.ItemCommon;
import com.lantelin.offmessenger.ext.rest.dao.ItemCommonS;
import com.lantelin.offmessenger.ext.rest.dao.ItemCustomer;
import com.lantelin.offmessenger.ext.rest.dao.ItemDeviceS;
import com.lantelin.offmessenger.ext.rest.dao.ItemNotice;
import com.lantelin.offmessenger.ext.rest.dao.ItemNoticeTx;
import com.lantelin.offmessenger.ext.rest.dao.ItemParam;
import com.lantelin.offmessenger.ext.rest.dao.ReqLogin;
import com.lantelin.offmessenger.ext.rest.dao.ReqNoticeDetail;
import com.lantelin.offmessenger.ext.rest.dao.RspCommon;
import com.lantelin.offmessenger.ext.rest.dao.RspCommonND;
import com.lantelin.offmessenger.ext.support.NTCrypto;
import com.lantelin.offmessenger.ext.support.NTDate;
import com.lantelin.offmessenger.ext.support.NTLog;
import com.lantelin.offmessenger.ext.support.NTPreference;

import kotlin.text.Charsets;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import unnamed.CommonDialog;

public class MoreNoticeActivity extends AppCompatActivity {
    public static final String TAG = MoreNoticeActivity.class.getSimpleName();

    /**
     * Intent extra key for the position of the notice in dataManager.notice. If the key is
     * missing, onResume reads -1 and closes the screen.
     */
    public static final String EXTRA_NOTICE_IDX = "notice.idx";

    public WebView webView;
    public ImageButton leftButton;
    public ImageButton rightButton;

    public TextView titleView;

    public TextView noticeTitleView;
    public TextView noticeDateView;
    public ImageView newNoticeIcon;

    /**
     * This one spinner is shared by the detail request, the re-login and the login request. It is
     * shown before each call is enqueued and dismissed only in handleSuccess, handleFailure or
     * onDestroy.
     */
    public ProgressDialog progressDialog = null;

    /**
     * Both fields stay null until the first onResume. The null check there is what limits loading
     * to a single run per activity instance.
     */
    public DataManager dataManager = null;
    public WasRestClient restClient = null;
    /**
     * Only valid after onResume has checked it against the size of dataManager.notice.
     * requestNoticeDetail indexes the list with it without checking again.
     */
    public int noticeIndex;

    /*! 핸들러 */
    public final int idleWhat = 0x00;
    /**
     * The codes share one number space: noticeDetailCode is used both as a message what, to start
     * the request, and as arg1 of success and failure messages, to say which request finished. In
     * decimal they are 401, 417, 800 and 900.
     */
    public final int loginCode = 0x191;
    public final int noticeDetailCode = 0x1A1;
    public final int successWhat = 0x320;
    public final int failureWhat = 0x384;
    /**
     * Created on the main thread during construction, so it binds to the main looper and every
     * case runs on the UI thread. Results with arg1 loginCode reach handleSuccess and
     * handleFailure, but those only dismiss the spinner for that code.
     */
    public final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case noticeDetailCode: {
                    // Starts the detail request. It is reached from onResume, and again from
                    // postResult after a successful re-login.
                    requestNoticeDetail(msg.arg1, msg.obj);
                } break;
                case successWhat: {
                    handleSuccess(msg.arg1, msg.obj);
                } break;
                case failureWhat: {
                    handleFailure(msg.arg1, msg.obj);
                } break;
            }
        }
    };

    /*! 타이틀 클릭 이벤트 */
    public final View.OnClickListener titleClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Both title buttons share this listener and are told apart by view id. Either one
            // only goes back.
            switch (v.getId()) {
                case R.id.btn_title_left: {
                    navigateBack();
                } break;
                case R.id.btn_title_right: {
                    navigateBackFromRight();
                } break;
            }
        }
    };

    /**
     * Logs each page-load and error callback, then leaves the default WebViewClient behaviour in
     * place.
     */
    public class NoticeWebViewClient extends WebViewClient {

        /**
         * Private, so only the enclosing activity creates it, in showNoticeContent.
         */
        private NoticeWebViewClient() {}

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            NTLog.i(TAG, "onPageStarted(view, " + url + ", favicon)");
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            NTLog.i(TAG, "shouldOverrideUrlLoading(view, request)");
            return super.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            NTLog.i(TAG, "shouldOverrideUrlLoading(view, url)");
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            NTLog.i(TAG, "onPageFinished(view, " + url + ")");
            super.onPageFinished(view, url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            NTLog.e(TAG, "onReceivedError(view, " + errorCode + ", " + description + ", " + failingUrl + ")");
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            NTLog.e(TAG, "onReceivedHttpError(view, " + request.getUrl() + ", " + errorResponse.getStatusCode() + ")");
            super.onReceivedHttpError(view, request, errorResponse);
        }

        @Override
        public void onReceivedSslError(WebView view, final SslErrorHandler sslErrorHandler, SslError error) {
            NTLog.e(TAG, "onReceivedSslError(view, handler, " + error + ")");
            super.onReceivedSslError(view, sslErrorHandler, error);
        }
    }

    /**
     * Turns page JavaScript alert and confirm calls into native dialogs. Prompt and new-window
     * requests are only logged and passed to the default handling.
     */
    public class NoticeChromeClient extends WebChromeClient {

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            NTLog.i(TAG, "onJsAlert(view, " + url + ", " + message + ", result");
            AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
            builder.setTitle("알림").setMessage(message)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog,int which) {
                            result.confirm();
                        }
                    })
                    .setCancelable(false)
                    .create()
                    .show();
            return true;
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
            NTLog.i(TAG, "onJsConfirm(view, " + url + ", " + message + ", result");
            new AlertDialog.Builder(view.getContext()).setTitle("알림").setMessage(message)
                    .setPositiveButton("확인", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            result.confirm();
                        }
                    })
                    .setNegativeButton("취소", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            result.cancel();
                        }
                    }).setCancelable(false).create().show();
            return true;
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            NTLog.i(TAG, "onJsPrompt(view, " + url + ", " + message + ", defaultValue, result");
            return super.onJsPrompt(view, url, message, defaultValue, result);
        }

        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
            NTLog.i(TAG, "onCreateWindow(view, " + isDialog + ", " + isUserGesture + ", resultMsg");
            return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // FLAG_SECURE keeps the screen out of screenshots, screen recording and non-secure
        // displays while this activity is showing.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_more_notice);

        // Not cancellable, so a pending request cannot be dismissed with back. Only the handler
        // paths or onDestroy remove the spinner.
        progressDialog = new ProgressDialog(this, R.style.AppDialog_Transparent);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(false);

        leftButton = findViewById(R.id.btn_title_left);
        leftButton.setOnClickListener(titleClickListener);
        // The left button is hidden but keeps its listener. The visible right button is the one a
        // user can tap to leave.
        leftButton.setVisibility(View.INVISIBLE);

        rightButton = findViewById(R.id.btn_title_right);
        rightButton.setOnClickListener(titleClickListener);
        rightButton.setVisibility(View.VISIBLE);

        titleView = findViewById(R.id.tv_title);
        titleView.setText("");
        titleView.setVisibility(View.VISIBLE);

        noticeTitleView = findViewById(R.id.tv_notice_title);
        noticeDateView = findViewById(R.id.tv_notice_date);
        newNoticeIcon = findViewById(R.id.iv_notice_new);
        newNoticeIcon.setVisibility(View.INVISIBLE);

        webView = findViewById(R.id.wv_main);

        // Reset here so that the null check in onResume sees this instance as not yet loaded.
        dataManager = null;
        restClient = null;
    }

    @Override
    public void onDestroy() {
        // Dismissed here so the dialog window is not left attached after the activity is gone, for
        // example when it is closed while a request is still pending.
        if (progressDialog != null) progressDialog.dismiss();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // True only on the first resume of this instance. Later resumes, such as returning from
        // the background, neither reload the notice nor repeat the request.
        if (dataManager == null) {
            dataManager = DataManager.getInstance(this);
            restClient = WasRestClient.getInstance(this);

            // getInt falls back to -1 when the extra is absent, and the check just below catches
            // that case.
            noticeIndex = getIntent().getExtras().getInt(EXTRA_NOTICE_IDX, -1);
            if (noticeIndex < 0) {
                showToast("존재하지 않는 공지사항입니다. [" + noticeIndex + "]");
                finish();
                return;
            }

            // Rejects an index past the end of the list, as well as a list that was never loaded.
            // For example, with five notices index 5 fails here, while index 4 reads the last
            // entry.
            if (dataManager.notice == null || noticeIndex >= dataManager.notice.size()) {
                showToast("존재하지 않는 공지사항입니다. [" + noticeIndex + "]");
                finish();
                return;
            }

            ItemNotice item = dataManager.notice.get(noticeIndex);
            noticeTitleView.setText(item.title);

            // The notice date is stored as a 14-digit yyyyMMddHHmmss string and shown reformatted
            // as year.month.day with dots.
            String date = NTDate.getFormatDate("yyyyMMddHHmmss", item.date, "yyyy.MM.dd");
            noticeDateView.setText(date);
            
            // The new-notice icon is shown only when NTDate.isNew returns true for the notice's
            // timestamp and the value 3L.
            newNoticeIcon.setVisibility(NTDate.isNew("yyyyMMddHHmmss", item.date, 3L) ? View.VISIBLE : View.INVISIBLE);

            // The request is started through the handler rather than called directly, so it runs
            // after onResume returns and goes through the same dispatch as a re-request after a
            // re-login.
            handler.sendEmptyMessage(noticeDetailCode);
        }
        // Runs on every resume, including later ones that skip the block above.
        DataManager.getLoginTimestamp(this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Shows the notice for a finished detail request. The spinner is dismissed first, for any
     * code, so it never stays up after a reply.
     */
    private void handleSuccess(int code, Object object) {
        Log.d(TAG, "_handleMSG_SUCCESS(" + code + ", ...)");
        progressDialog.dismiss();
        switch (code) {
            case noticeDetailCode: {
                showNoticeContent();
            } break;
        }
    }

    /**
     * Also calls showNoticeContent, which draws whatever dataManager.itemNotice already holds and
     * does nothing when that field is null. The failure text in object is not displayed here.
     */
    private void handleFailure(int code, Object object) {
        Log.w(TAG, "_handleMSG_FAIL(" + code + ", ...)");
        progressDialog.dismiss();
        switch (code) {
            case noticeDetailCode: {
                showNoticeContent();
            } break;
        }
    }

    /**
     * Returns true only when resultCode is the session-expired code "4S001001" and a login request
     * has been enqueued. The caller then posts nothing, because the callback reports the outcome
     * through postResult. Any other code returns false, and the caller posts the failure itself.
     * resultCode must not be null: the caller checks this before calling.
     */
    private boolean updateSession(final int what, final String resultCode, final String resultMsg) {
        NTLog.w(TAG, "_updateSession(" + what + ", " + resultCode + ", " + resultMsg + ")");
        boolean result = false;
        if ("4S001001".equals(resultCode.trim())) {
            Callback<RspCommon> callback = new Callback<RspCommon>() {
                @Override
                public void onResponse(Call<RspCommon> call, Response<RspCommon> response) {
                    RspCommon rspCommon = response.body();
                    boolean result = false;
                    // A login counts as successful only with a body, a non-null resultCode and the
                    // code "2S000000". Anything else, including a network failure, goes to
                    // postResult as false along with the original failure code and message.
                    if (rspCommon != null && rspCommon.resultCode != null && "2S000000".equals(rspCommon.resultCode.trim())) {
                        dataManager.session = rspCommon.resultData.session;

                        // The session key is replaced by NTCrypto.decode's output only when the
                        // two differ, so an unchanged result leaves the stored key as it was.
                        final String decodedKey = NTCrypto.decode(dataManager.session.secureKey);
                        if (!decodedKey.equals(dataManager.session.secureKey)) dataManager.session.secureKey = decodedKey;

                        result = true;
                    }
                    postResult(result, what, resultCode, resultMsg);
                }
                @Override
                public void onFailure(Call<RspCommon> call, Throwable t) {
                    postResult(false, what, resultCode, resultMsg);
                }
            };

            // Shown again even though the caller's spinner is still up. When the re-login
            // succeeds, the re-posted detail request shows it once more, and the next
            // handleSuccess or handleFailure closes it.
            progressDialog.show();

            ReqLogin reqLogin = new ReqLogin();
            reqLogin.common = new ItemCommon();
            reqLogin.common.apiId = "CLIENT_LOGIN";
            reqLogin.common.device = dataManager.device;
            reqLogin.param = new ItemParam();
            reqLogin.param.udid = dataManager.device.udid;
            // The login identifies the device by its udid, the push agent's device id and the
            // stored FCM token. The token is empty if none has been saved under "FCMToken".
            reqLogin.param.regId = NTPAgent.PREFERENCES.getDVCID(MoreNoticeActivity.this);
            reqLogin.param.pushId = NTPreference.getInstance().getString(MoreNoticeActivity.this, "FCMToken", "");
            reqLogin.param.appVer = dataManager.appVersion;

            String transactionNO = dataManager.getTransactionId(null);
            Call<RspCommon> call = restClient.mService.postLOGIN(transactionNO, reqLogin);
            call.enqueue(callback);
            result = true;
        }
        return result;
    }

    /**
     * On success it sends an empty message whose what is the original request code, so the handler
     * starts that request again. On failure it sends failureWhat with that code in arg1. For
     * example, what 0x1A1, code "4S001001" and message "X" give obj "[4S001001]\nX".
     */
    private void postResult(boolean success, int what, String resultCode, String recultMsg) {
        if (success) {
            handler.sendEmptyMessage(what);
        } else {
            final Message msg = handler.obtainMessage(failureWhat);
            msg.arg1 = what;
            msg.obj = "[" + resultCode + "]\n" + recultMsg;
            handler.sendMessage(msg);
        }
    }

    /**
     * Reports back only through handler messages: success with the server message, failure with
     * the server message, a no-response text, or a network text. The one exception is the
     * session-expired case, where updateSession takes over. On success dataManager.itemNotice is
     * replaced before the message is sent, so showNoticeContent reads the new notice.
     */
    private void requestNoticeDetail(final int what, final Object object) {
        Callback<RspCommonND> callback = new Callback<RspCommonND>() {
            @Override
            public void onResponse(Call<RspCommonND> call, Response<RspCommonND> response) {
                RspCommonND item = response.body();
                if (item != null && item.resultCode != null) {
                    if ("2S000000".equals(item.resultCode.trim())) {
                        dataManager.itemNotice = item.resultData.notice;

                        final Message msg = handler.obtainMessage(successWhat);
                        msg.arg1 = noticeDetailCode;
                        msg.obj = item.resultMsg;
                        handler.sendMessage(msg);
                    } else {
                        // A false result means the code was not the session-expired one, so the
                        // failure is posted here. A true result means the re-login callback will
                        // post the result.
                        if (!updateSession(noticeDetailCode, item.resultCode, item.resultMsg)) {
                            final Message msg = handler.obtainMessage(failureWhat);
                            msg.arg1 = noticeDetailCode;
                            // Concatenating with "" turns a null resultMsg into the text "null"
                            // instead of a null obj.
                            msg.obj = "" + item.resultMsg;
                            handler.sendMessage(msg);
                        }
                    }
                } else {
                    final Message msg = handler.obtainMessage(failureWhat);
                    msg.arg1 = noticeDetailCode;
                    msg.obj = "응답 정보 없음";
                    handler.sendMessage(msg);
                }
            }
            @Override
            public void onFailure(Call<RspCommonND> call, Throwable t) {
                final Message msg = handler.obtainMessage(failureWhat);
                msg.arg1 = noticeDetailCode;
                msg.obj = "네트워크 상태가 원할하지 않습니다.\n네트워크 상태를 확인 후 이용해 주세요.";
                handler.sendMessage(msg);
            }
        };

        progressDialog.show();

        ReqNoticeDetail reqNoticeDetail = new ReqNoticeDetail();
        reqNoticeDetail.common = new ItemCommonS();
        reqNoticeDetail.common.apiId = "CLIENT_NOTICE_DETAIL";
        // The detail request carries a copy of only five device fields, unlike the login request,
        // which passes the whole dataManager.device object.
        reqNoticeDetail.common.device = new ItemDeviceS();
        reqNoticeDetail.common.device.os = dataManager.device.os;
        reqNoticeDetail.common.device.version = dataManager.device.version;
        reqNoticeDetail.common.device.model = dataManager.device.model;
        reqNoticeDetail.common.device.carrier = dataManager.device.carrier;
        reqNoticeDetail.common.device.ip = dataManager.device.ip;
        reqNoticeDetail.param = new ItemParam();
        reqNoticeDetail.param.app = new ItemAppTx();
        reqNoticeDetail.param.app.os = dataManager.device.os;
        reqNoticeDetail.param.app.version = dataManager.appVersion;
        reqNoticeDetail.param.notice = new ItemNoticeTx();
        // Sends the server id of the selected notice, not its list position. This relies on
        // noticeIndex having been checked in onResume.
        reqNoticeDetail.param.notice.id = dataManager.notice.get(noticeIndex).id;

        String transactionNO = dataManager.getTransactionId(null);
        // Reads dataManager.session, which a re-login in updateSession replaces. A re-request
        // after a re-login therefore carries the new session id.
        String sessionId = dataManager.session.id;
        Call<RspCommonND> call = restClient.mService.postNOTICE_DETAIL(transactionNO, sessionId, reqNoticeDetail);
        call.enqueue(callback);
    }

    /**
     * A full login that also fills pass, chat and customer data. It reports with arg1 loginCode,
     * which handleSuccess and handleFailure only use to dismiss the spinner.
     */
    private void requestLogin(final int what, final Object object) {
        Callback<RspCommon> callback = new Callback<RspCommon>() {
            @Override
            public void onResponse(Call<RspCommon> call, Response<RspCommon> response) {
                RspCommon item = response.body();
                if (item != null && item.resultCode != null) {
                    String msgResult = "";
                    Message msg = null;
                    if ("2S000000".equals(item.resultCode.trim())) {
                        dataManager.session = item.resultData.session;
                        dataManager.pass = item.resultData.pass;
                        dataManager.chat = item.resultData.chat;
                        // The customer object is created only when missing. Otherwise only its
                        // name and termYN are overwritten and its other fields are kept.
                        if (dataManager.customer == null) dataManager.customer = new ItemCustomer();
                        dataManager.customer.name = item.resultData.customer.name;
                        dataManager.customer.termYN = item.resultData.customer.termYN;

                        final String decodedKey = NTCrypto.decode(dataManager.session.secureKey);
                        if (!decodedKey.equals(dataManager.session.secureKey)) dataManager.session.secureKey = decodedKey;

                        // The chat password is decrypted with the key decoded just above, so the
                        // order of these two steps matters. The stored password is replaced only
                        // when decrypt returns something different.
                        final String decryptedPW = NTCrypto.decrypt(dataManager.session.secureKey, dataManager.chat.passwd);
                        if (!decryptedPW.equals(dataManager.chat.passwd)) {
                            NTLog.i(TAG,"MSG_API_LOGIN: chat password decrypted");
                            dataManager.chat.passwd = decryptedPW;
                        }

                        msg = handler.obtainMessage(successWhat);
                        msg.arg1 = loginCode;
                        msgResult = item.resultMsg;
                    } else {
                        msg = handler.obtainMessage(failureWhat);
                        msg.arg1 = loginCode;
                        msgResult = "" + item.resultMsg;
                    }
                    msg.obj = msgResult;
                    handler.sendMessage(msg);
                } else {
                    final Message msg = handler.obtainMessage(failureWhat);
                    msg.arg1 = loginCode;
                    msg.obj = "응답 정보 없음";
                    handler.sendMessage(msg);
                }
            }
            @Override
            public void onFailure(Call<RspCommon> call, Throwable t) {
                final Message msg = handler.obtainMessage(failureWhat);
                msg.arg1 = loginCode;
                msg.obj = "네트워크 상태가 원할하지 않습니다.\n네트워크 상태를 확인 후 이용해 주세요.";
                handler.sendMessage(msg);
            }
        };

        progressDialog.show();

        ReqLogin reqLogin = new ReqLogin();
        reqLogin.common = new ItemCommon();
        reqLogin.common.apiId = "CLIENT_LOGIN";
        reqLogin.common.device = dataManager.device;
        reqLogin.param = new ItemParam();
        reqLogin.param.udid = dataManager.device.udid;
        reqLogin.param.regId = NTPAgent.PREFERENCES.getDVCID(MoreNoticeActivity.this);
        reqLogin.param.pushId = NTPreference.getInstance().getString(MoreNoticeActivity.this, "FCMToken", "");
        reqLogin.param.appVer = dataManager.appVersion;

        String transactionNO = dataManager.getTransactionId(null);
        Call<RspCommon> call = restClient.mService.postLOGIN(transactionNO, reqLogin);
        call.enqueue(callback);
    }

    private void navigateBack() {
        // Both title buttons go through the activity's back handling, which by default closes this
        // screen.
        MoreNoticeActivity.this.onBackPressed();
    }

    private void navigateBackFromRight() {
        MoreNoticeActivity.this.onBackPressed();
    }

    public void showToast(String message) {
        // Null or empty messages are skipped silently instead of showing an empty toast.
        if (message != null && !message.isEmpty()) Toast.makeText(MoreNoticeActivity.this, message, Toast.LENGTH_SHORT).show();
    }

    public void showToastRes(int msgRes) {
        Toast.makeText(MoreNoticeActivity.this, msgRes, Toast.LENGTH_SHORT).show();
    }

    private void showNoticeContent() {
        // Returns without touching the WebView until a detail response has stored a notice, so a
        // failure with no earlier notice leaves the page blank.
        if (dataManager == null || dataManager.itemNotice == null) return;
        try {
            WebSettings webSettings = webView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setSupportMultipleWindows(false);
            webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
            webSettings.setDomStorageEnabled(true);
            webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            webSettings.setAppCacheEnabled(false);
            webSettings.setTextZoom(100);
            // WebView debugging is enabled only when the app is built with FLAG_DEBUGGABLE.
            WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Compatibility mode lets the notice HTML load some plain http content, such as
                // images, inside https pages. It needs API 21, hence the version check.
                webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
                CookieManager cookieManager = CookieManager.getInstance();
                cookieManager.setAcceptCookie(true);
                cookieManager.setAcceptThirdPartyCookies(webView, true);
            }
            webView.setWebViewClient(new NoticeWebViewClient());
            webView.setWebChromeClient(new NoticeChromeClient());
            // The charset is stated both in the MIME type and in the meta tag of the page built
            // below.
            String mimeType = "text/html; charset=UTF-8";
            String encoding = "UTF-8";

            StringBuilder builder = new StringBuilder();
            builder.append("<!DOCTYPE html>").append("<html>");
            builder.append("<head>").append("<meta http-equiv=\"content-type\" content=\"text/html; charset=utf-8\" />").append("</head>");
            builder.append("<body>");
            // The notice contents are HTML from the server and are placed in the body as they
            // are, so their markup is kept when the page is built.
            builder.append(dataManager.itemNotice.contents);
            builder.append("</body>");
            builder.append("</html>");

            String html = builder.toString();
            NTLog.w(TAG, html);

            webView.setVisibility(View.VISIBLE);
            // Passing true also clears the disk cache, so together with LOAD_NO_CACHE no earlier
            // notice resources are reused.
            webView.clearCache(true);
            // From API 29 on, the page is sent base64-encoded and the encoding argument becomes
            // "base64". Older versions get the raw HTML with "UTF-8". NO_PADDING leaves out
            // trailing '=' characters.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                encoding = "base64";
                html = Base64.encodeToString(html.getBytes(Charsets.UTF_8), Base64.NO_PADDING);
            }
            webView.loadData(html, mimeType, encoding);
        } catch (Exception e) {
            NTLog.printStackTrace(e);
        }
    }

    /**
     * Confirm-to-leave dialog: the positive button dismisses it and finishes the activity, while
     * the negative and neutral buttons only dismiss it.
     */
    private void showCancelDialog() {
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case DialogInterface.BUTTON_NEUTRAL:
                    case DialogInterface.BUTTON_NEGATIVE: {
                        dialog.dismiss();
                    } break;
                    case DialogInterface.BUTTON_POSITIVE: {
                        dialog.dismiss();
                        finish();
                    } break;
                }
            }
        };

        // The message text comes from R.string.popup_signin_cancel, and the two button labels come
        // from btn_cancel and btn_confirm.
        CommonDialog.showDialog(MoreNoticeActivity.this,
                false, CommonDialog.NO_ICON, false,
                MoreNoticeActivity.this.getResources().getString(R.string.popup_signin_cancel), null, null,
                MoreNoticeActivity.this.getResources().getString(R.string.btn_cancel),
                MoreNoticeActivity.this.getResources().getString(R.string.btn_confirm),
                listener);
    }

}
