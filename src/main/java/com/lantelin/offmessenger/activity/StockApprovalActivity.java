/*
 * Approves or rejects a pending stock order request that arrives as JSON. The static startApproval
 * parses the JSON into an ItemJobContent. For approval, it opens this activity. For rejection, it
 * shows a confirm dialog and posts the rejection straight away with an empty password. If the
 * server returns the session-expired code, it logs in again and resends. Inside the activity, the
 * secure keypad collects the account password and stores its cipher text. The confirm button then
 * starts a chain through the Handler: first a salt lookup, then the approval request. Every
 * network result comes back to the Handler as a success or fail message whose arg1 names the step
 * that ended.
 */
package com.lantelin.offmessenger.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.zalrira.pushagent.agent.NTPAgent;
import com.softsecurity.transkey.ITransKeyActionListener;
import com.softsecurity.transkey.ITransKeyActionListenerEx;
import com.softsecurity.transkey.TransKeyActivity;
import com.softsecurity.transkey.TransKeyCipher;
import com.softsecurity.transkey.TransKeyCtrl;
import com.lantelin.offmessenger.R;
import com.lantelin.offmessenger.ext.manager.DataManager;
import com.lantelin.offmessenger.ext.rest.WasRestClient;
import com.lantelin.offmessenger.ext.rest.dao.ItemAccount;
import com.lantelin.offmessenger.ext.rest.dao.ItemAccountTx;
import com.lantelin.offmessenger.ext.rest.dao.ItemCommon;
import com.lantelin.offmessenger.ext.rest.dao.ItemCommonS;
import com.lantelin.offmessenger.ext.rest.dao.ItemDeviceS;
import com.lantelin.offmessenger.ext.rest.dao.ItemJobContent;
import com.lantelin.offmessenger.ext.rest.dao.ItemParam;
import com.lantelin.offmessenger.ext.rest.dao.ItemStock;
import com.lantelin.offmessenger.ext.rest.dao.ItemStockApproval;
import com.lantelin.offmessenger.ext.rest.dao.ReqLogin;
import com.lantelin.offmessenger.ext.rest.dao.ReqSaltSearch;
import com.lantelin.offmessenger.ext.rest.dao.ReqStockApproval;
import com.lantelin.offmessenger.ext.rest.dao.RspCommon;
import com.lantelin.offmessenger.ext.rest.dao.RspCommonSalt;
import com.lantelin.offmessenger.ext.support.NTCrypto;
import com.lantelin.offmessenger.ext.support.NTLog;
import com.lantelin.offmessenger.ext.support.NTPreference;
import com.lantelin.offmessenger.ext.support.NTString;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import unnamed.CommonDialog;

/**
 * Screen that asks for the account password before sending the approval. Network callbacks never
 * touch the screen directly; they post Handler messages, so request steps and UI updates run one
 * at a time on the main looper.
 */
public class StockApprovalActivity extends AppCompatActivity
{
    //! Constant Variables
    public static final String TAG = StockApprovalActivity.class.getSimpleName();
    /**
     * Both extras are written by startApproval and read back in onCreate. The boolean is read only
     * when the content extra is an ItemJobContent.
     */
    public static final String EXTRA_APPROVAL = "BOOL_APPROVAL";
    public static final String EXTRA_CONTENT = "OBJ_CONTENT";

    //! Static Functions
    public static void startApproval(Context context, JsonElement content, boolean isApproval) {
        if (null == context) {
            String msg = "handleMSG_START_STOCK_APPROVAL(...) without context!";
            NTLog.w(TAG, msg);
            return;
        }

        if (null == content) {
            String msg = "handleMSG_START_STOCK_APPROVAL(...) without jsonElement!";
            NTLog.w(TAG, msg);
            return;
        }

        // Covers Gson parse errors and a failing startActivity; both are logged and dropped, so
        // the caller gets no result either way.
        try {
            Gson gson = new Gson();
            ItemJobContent jobContent = gson.fromJson(content, ItemJobContent.class);
            if (isApproval) {
                // The implicit action is tied to this app's own package with setPackage, so only
                // an activity of this app can receive the order content.
                Intent intent = new Intent("com.lantelin.offmessenger.action.STOCK_APPROVAL");
                intent.setPackage(context.getPackageName());
                intent.putExtra(EXTRA_APPROVAL, isApproval);
                intent.putExtra(EXTRA_CONTENT, jobContent);
                context.startActivity(intent);
            }
            else {
                // Rejection needs no password, so it skips the activity and shows a confirmation
                // dialog on the caller's context.
                _showRejectDialog(context, jobContent);
            }
        } catch (Exception e) {
            NTLog.printStackTrace(e);
            return;
        }
    }

    /**
     * Builds a two-button confirmation dialog with no icon and no message body. Only the positive
     * button goes on to _sendReject. Neutral and negative only dismiss, so cancelling sends
     * nothing.
     */
    private static void _showRejectDialog(final Context context, final ItemJobContent content) {
        boolean backable = false;
        boolean iconStyle = false;
        int icon = CommonDialog.NO_ICON;
        String title = "주문요청을 거절하시겠습니까?";
        String msg = null;
        String hotspot = null;
        String neutralButtonText = context.getResources().getString(R.string.btn_cancel);
        String positiveButtonText = context.getResources().getString(R.string.btn_confirm);
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE: {
                        dialog.dismiss();
                        _sendReject(context, content);
                    } break;

                    case DialogInterface.BUTTON_NEUTRAL:
                    case DialogInterface.BUTTON_NEGATIVE: {
                        dialog.dismiss();
                    } break;
                }
            }
        };
        CommonDialog.showDialog(context, backable, icon, iconStyle, title, msg, hotspot, neutralButtonText, positiveButtonText, listener);
    }

    /**
     * Sends CLIENT_STOCK_APPROVAL with approval id "2" for the given order and reports the outcome
     * as a toast. It needs an existing dataManager.session, because it reads the session id
     * directly.
     */
    private static void _sendReject(final Context context, final ItemJobContent content) {
        String TAG_ = TAG;
        String msg = "_handleMSG_API_STOCK_REJECT()";
        NTLog.w(TAG_, msg);

        final DataManager dataManager = DataManager.getInstance(context);
        final WasRestClient restClient = WasRestClient.getInstance(context);
        ReqStockApproval reqItem = new ReqStockApproval();

        reqItem.common = new ItemCommonS();
        reqItem.common.apiId = "CLIENT_STOCK_APPROVAL";

        // Copies only five device fields into the smaller ItemDeviceS type, whereas the login
        // requests pass the whole dataManager.device object.
        reqItem.common.device = new ItemDeviceS();
        reqItem.common.device.os = dataManager.device.os;
        reqItem.common.device.version = dataManager.device.version;
        reqItem.common.device.model = dataManager.device.model;
        reqItem.common.device.carrier = dataManager.device.carrier;
        reqItem.common.device.ip = dataManager.device.ip;

        reqItem.param = new ItemParam();

        reqItem.param.stock = new ItemStock();
        // The order fields come straight from the pushed content. Dashes are stripped from the
        // account number, so "123-45-678" is sent as "12345678".
        reqItem.param.stock.orderId = content.info.id;
        reqItem.param.stock.orderDt = content.info.issue_extra.ord_dt;
        reqItem.param.stock.orderExpire = content.info.issue_expire;
        reqItem.param.stock.orderAccount = content.info.issue_extra.acnt_no.replaceAll("-", "");

        reqItem.param.stock.approval = new ItemStockApproval();
        // The same id/name pair that _handleMSG_API_STOCK_APPROVAL sends when isApproval is false.
        reqItem.param.stock.approval.id = "2";
        reqItem.param.stock.approval.name = "취소";

        reqItem.param.account = new ItemAccountTx();
        // The rejection carries no account password: both password and salt are empty strings.
        reqItem.param.account.password = "";
        reqItem.param.account.salt = "";

        // The transaction id and session id are passed as separate arguments to
        // postSTOCK_APPROVAL, beside the request body.
        String transactionId = dataManager.getTransactionId(null);
        String sessionId = dataManager.session.id;
        Call<RspCommon> api = restClient.mService.postSTOCK_APPROVAL(transactionId, sessionId, reqItem);
        // Retrofit on Android runs these callbacks on the main thread by default, which
        // Toast.makeText and the follow-up login call rely on.
        api.enqueue(new Callback<RspCommon>() {
            @Override
            public void onResponse(Call<RspCommon> call, Response<RspCommon> response) {
                // Retrofit gives a null body for non-2xx HTTP responses, so those fall through to
                // the "1004" toast.
                RspCommon rspItem = response.body();
                Toast toast;
                if (rspItem != null && rspItem.resultCode != null) {
                    // The code is trimmed before comparing, so padded codes such as " 2S000000"
                    // still count as success.
                    if ("2S000000".equals(rspItem.resultCode.trim())) {
                        // 성공
                        toast = Toast.makeText(context, "주문요청을 거절하였습니다.", Toast.LENGTH_SHORT);
                    }
                    else if ("4S001001".equals(rspItem.resultCode.trim())) {
                        // Session 이 만료된 경우 재로그인 하여 전송하도록 한다.
                        _loginForReject(context, content);
                        // No toast here; the login in _loginForReject either resends the
                        // rejection, which then shows its own toast, or shows the login error.
                        return;
                    }
                    else {
                        // 실패
                        toast = Toast.makeText(context, "" + rspItem.resultMsg, Toast.LENGTH_SHORT);
                    }
                }
                else {
                    toast = Toast.makeText(context, "1004:응답 정보 없음", Toast.LENGTH_SHORT);
                }
                toast.show();
            }

            @Override
            public void onFailure(Call<RspCommon> call, Throwable e) {
                Toast toast = Toast.makeText(context, "네트워크 상태가 원할하지 않습니다.\n네트워크 상태를 확인 후 이용해 주세요.", Toast.LENGTH_SHORT);
                toast.show();
            }
        });
    }

    /**
     * Logs in again with CLIENT_LOGIN and, on success, replaces the shared session and calls
     * _sendReject again. If the resend gets the session-expired code again, another login starts,
     * because the two methods call each other.
     */
    private static void _loginForReject(final Context context, final ItemJobContent content) {
        String TAG_ = TAG;
        String msg = "handleMSG_API_STOCK_REJECT_X()";
        NTLog.w(TAG_, msg);

        final DataManager dataManager = DataManager.getInstance(context);
        final WasRestClient restClient = WasRestClient.getInstance(context);
        ReqLogin reqItem = new ReqLogin();

        reqItem.common = new ItemCommon();
        reqItem.common.apiId = "CLIENT_LOGIN";
        // Login sends the whole device object, unlike the approval request, which copies selected
        // fields.
        reqItem.common.device = dataManager.device;

        reqItem.param = new ItemParam();
        reqItem.param.udid = dataManager.device.udid;
        // The push-agent device id and the stored FCM token identify this install; a missing token
        // is sent as "".
        reqItem.param.regId = NTPAgent.PREFERENCES.getDVCID(context);
        reqItem.param.pushId = NTPreference.getInstance().getString(context, "FCMToken", "");
        reqItem.param.appVer = dataManager.appVersion;

        String transactionId = dataManager.getTransactionId(null);
        Call<RspCommon> api = restClient.mService.postLOGIN(transactionId, reqItem);
        api.enqueue(new Callback<RspCommon>() {
            @Override
            public void onResponse(Call<RspCommon> call, Response<RspCommon> response) {
                RspCommon rspItem = response.body();
                Toast toast;
                if (rspItem != null && rspItem.resultCode != null) {
                    if ("2S000000".equals(rspItem.resultCode.trim())) {
                        // 성공
                        dataManager.session = rspItem.resultData.session;
                        // The secure key is stored decoded. It is reassigned only when
                        // NTCrypto.decode returned a different string.
                        String secureKey = NTCrypto.decode(dataManager.session.secureKey);
                        if (!secureKey.equals(dataManager.session.secureKey)) {
                            dataManager.session.secureKey = secureKey;
                        }
                        _sendReject(context, content);
                        return;
                    }
                    else {
                        // 실패
                        toast = Toast.makeText(context, "" + rspItem.resultMsg, Toast.LENGTH_SHORT);
                    }
                }
                else {
                    toast = Toast.makeText(context, "1004:응답 정보 없음", Toast.LENGTH_SHORT);
                }
                toast.show();
            }

            @Override
            public void onFailure(Call<RspCommon> call, Throwable e) {
                Toast toast = Toast.makeText(context, "네트워크 상태가 원할하지 않습니다.\n네트워크 상태를 확인 후 이용해 주세요.", Toast.LENGTH_SHORT);
                toast.show();
            }
        });
    }


    //! Models

    //! 상수 정의
    private final int zero = 0;
    /**
     * Handler "what" values. _SALT_SEARCH and _STOCK_APPROVAL start those requests when posted.
     * The same two values also go into arg1 of success and fail messages to say which step ended,
     * so all four values must stay distinct.
     */
    private final int _SALT_SEARCH              = 408;
    private final int _STOCK_APPROVAL           = 418;
    /**
     * Result messages: arg1 holds the step code and obj holds the text for the toast.
     */
    private final int _MSG_SUCCESS = 800;
    private final int _MSG_FAIL = 900;

    /**
     * Shows the failure for the step in arg1. A missing or non-String obj becomes the generic
     * service message. A failed approval also clears the password field and disables confirm, so
     * the user has to reopen the keypad and enter the password again. A failed salt lookup keeps
     * both, so confirm can simply be pressed again.
     */
    private void _handleMSG_FAIL(int arg1, Object obj) {
        String msg = null;
        if (null == obj || !(obj instanceof String)) msg = "서비스가 원할하지 않습니다.";
        else                                    msg = (String) obj;

        Log.w(TAG, "_handleMSG_FAIL(" + arg1 + ", " + msg + ")");
        progressDialog.dismiss();
        switch (arg1) {
            case _STOCK_APPROVAL                :   showToast(msg); accountEdit.setText(""); confirmButton.setEnabled(false); break;

            case _SALT_SEARCH                :   showToast(msg); break;
            default: break;
        }
    }

    /**
     * Returns true only for the code "4S001001". In that case it starts an asynchronous re-login
     * and returns at once, before the login finishes; the caller must then stop its own error
     * handling. When the login result arrives, postSessionResult either re-posts the original step
     * or reports the original error. Any other code returns false at once and sends nothing.
     */
    private boolean _updateSession(int type, String resultCode, String resultMsg) {
        boolean rslt = false;
        String TAG_ = TAG;
        String msg = "_updateSession(" + type + ", " + resultCode + ", " + resultMsg + ")";
        NTLog.w(TAG_, msg);

        final int code = type;

        if ("4S001001".equals(resultCode.trim())) {
            // 로그인 재시도
            progressDialog.show();

            // Message : CLIENT_LOGIN
            final Context context = this;
            ReqLogin reqItem = new ReqLogin();

            reqItem.common = new ItemCommon();
            reqItem.common.apiId = "CLIENT_LOGIN";
            reqItem.common.device = dataManager.device;

            reqItem.param = new ItemParam();
            reqItem.param.udid = dataManager.device.udid;
            reqItem.param.regId = NTPAgent.PREFERENCES.getDVCID(context);
            reqItem.param.pushId = NTPreference.getInstance().getString(context, "FCMToken", "");
            reqItem.param.appVer = dataManager.appVersion;

            String transactionId = dataManager.getTransactionId(null);
            Call<RspCommon> api = restClient.mService.postLOGIN(transactionId, reqItem);
            api.enqueue(new Callback<RspCommon>() {
                @Override
                public void onResponse(Call<RspCommon> call, Response<RspCommon> response) {
                    RspCommon rspItem = response.body();
                    boolean rslt = false;
                    if (rspItem != null && rspItem.resultCode != null) {
                        if ("2S000000".equals(rspItem.resultCode.trim())) {
                            // 성공
                            dataManager.session = rspItem.resultData.session;
                            String secureKey = NTCrypto.decode(dataManager.session.secureKey);
                            if (!secureKey.equals(dataManager.session.secureKey)) {
                                dataManager.session.secureKey = secureKey;
                            }

                            rslt = true;
                        }
                    }
                    // Every login outcome ends here. A non-success code or an empty body counts as
                    // a failed login, and the user then sees the original request's error.
                    postSessionResult(rslt, code, resultCode, resultMsg);
                }

                @Override
                public void onFailure(Call<RspCommon> call, Throwable e) {
                    postSessionResult(false, code, resultCode, resultMsg);
                }
            });

            // True means "handled": the login was only queued, not finished.
            rslt = true;
        }
        return rslt;
    }

    /**
     * On success, it posts the bare step code, so the handler re-runs that request with the new
     * session id. On failure, it sends _MSG_FAIL with the original code and message; for example,
     * code "4S001001" and message "X" give the text "[4S001001]\nX".
     */
    private void postSessionResult(boolean result, int type, String resultCode, String resultMsg) {
        if (result) handler.sendEmptyMessage(type);
        else {
            // 세션 획득 실패 경우, 최초 요청에 따른 에러 처리
            Message msg = handler.obtainMessage(_MSG_FAIL);
            msg.arg1 = type;
            msg.obj = "[" + resultCode + "]\n" + resultMsg;
            handler.sendMessage(msg);
        }
    }

    //! UI Components
    private ProgressDialog progressDialog;

    private ImageButton leftButton, rightButton;
    private TextView titleView;

    private TextView accountView;
    private EditText accountEdit;
    private TextView approvalView;
    private Button confirmButton;

    //! Class Variables
    private DataManager dataManager = null;
    private WasRestClient restClient = null;
    /**
     * The employee account whose number matches the order's account. It only changes the label
     * shown above the field.
     */
    private ItemAccount selectedAccount = null;
    /**
     * Pushed order, read from the intent extra. onResume finishes the screen when it is null.
     */
    private ItemJobContent content = null;
    /**
     * Chooses the approval id sent ("1" or "2") and the button and prompt labels.
     */
    private boolean isApproval = false;

    //! account salt : ItemAccount.salt               <--  DataManager.account.salt
    private String password = null;                                              // TransKey 로 암호화된 계좌비밀번호 (cipherData)

    /**
     * Handles a finished step. After a salt lookup, it posts _STOCK_APPROVAL, so the approval
     * always runs with the salt just stored. After a successful approval, it toasts and closes the
     * screen. The dialog is dismissed first; the approval request shows it again.
     */
    private void _handleMSG_SUCCESS(int arg1, Object obj) {
        Log.d(TAG, "_handleMSG_SUCCESS(" + arg1 + ", ...)");
        progressDialog.dismiss();

        switch (arg1) {
            case _STOCK_APPROVAL: {
                showToast("주문요청이 승인되었습니다.");
                finish();
            } break;

            case _SALT_SEARCH           :   handler.sendEmptyMessage(_STOCK_APPROVAL);      break;
            default: break;
        }
    }

    /**
     * Keypad SDK callbacks. Both cancel and done set the LOGOUT state, not INIT, so the next back
     * press closes the keypad container before any back press can leave the screen.
     */
    private final ITransKeyActionListener transKeyListener = new ITransKeyActionListener() {
        @Override
        public void cancel(Intent intent) {
            NTLog.w(TAG, "ITransKeyActionListener.cancel(...)");
            keypadState = TRANS_KEY_ACTION_STATUS_LOGOUT;
            // Cancel discards anything typed, both inside the SDK and in the visible field.
            transKeyCtrl.ClearAllData();
            targetEdit.setText("");
        }

        @Override
        public void done(Intent intent) {
            NTLog.w(TAG, "ITransKeyActionListener.done(...)");
            keypadState = TRANS_KEY_ACTION_STATUS_LOGOUT;
            // A null intent or a zero length keeps any earlier password, and the confirm button
            // stays as it was.
            if (null == intent) return;

            byte[] secureKey = intent.getByteArrayExtra("mTK_secureKey");
            String cipherData = intent.getStringExtra("mTK_cipherData");
            int dataLength = intent.getIntExtra("mTK_dataLength", 0);
            if (0 == dataLength) return;
            try {
                String plainData;
                // Decrypting with the secure key only chooses which log line to write; the
                // decrypted bytes are not used further. The encrypted cipherData is what gets
                // stored and sent.
                TransKeyCipher transKeyCipher = new TransKeyCipher("SEED");
                transKeyCipher.setSecureKey(secureKey);
                byte[] dec = new byte[dataLength];

                if(transKeyCipher.getDecryptCipherData(cipherData, dec)) {
                    plainData = "plainData decoded";
                } else {
                    plainData = "plainData decode fail...";
                }

                NTLog.w(TAG, plainData);

                password = cipherData;
            } catch(Exception e) {
                NTLog.printStackTrace(e);
            }
            // Confirm is enabled only once a non-empty cipher text exists.
            if (null != password && !password.isEmpty()) {
                confirmButton.setEnabled(true);
            }
        }
    };

    /**
     * Mirrors keypad activity into the visible field without the real characters. Code 0 appends
     * "0", code 1 deletes the last character and code 2 clears the field. For example, "000"
     * followed by code 1 becomes "00", and "0" followed by code 1 becomes "". The mask then shows
     * one dot per character.
     */
    private final ITransKeyActionListenerEx transKeyListenerEx = new ITransKeyActionListenerEx() {
        @Override
        public void input(int keyCode) {
            String curText = targetEdit.getText().toString();
            switch (keyCode) {
                case 0: {
                    if (null == curText || 0 == curText.length()) curText = "0";
                    else curText += "0";
                    targetEdit.setText(curText);
                } break;

                case 1: {
                    String newText = "";
                    if (null != curText && 0 != curText.length()) {
                        if (1 != curText.length()) newText = curText.substring(0, curText.length() - 1);
                    }
                    targetEdit.setText(newText);
                } break;

                case 2: {
                    String newText = "";
                    targetEdit.setText(newText);
                } break;
            }

        }
    };

    /**
     * Shown when the approval request returns "3C003004". Every button dismisses the dialog and
     * closes the screen, so the flow cannot continue after this error. A null or blank server
     * message is replaced by the built-in wrong-password text.
     */
    private void _showAccountPasswordError(String msg) {
        progressDialog.dismiss();

        boolean isBackable = false;
        boolean iconStyle = false;
        int icon = R.drawable.icon_popup_info;
        String title = "계좌비밀번호 오류안내";
        String text = null;
        String hotspot = "스마트폰 예시 스마트 계좌개설 앱을 통한 본인실명확인 후 온라인에서 재등록 또는 가까운 지점을 방문하여 재등록하시기 바랍니다.";
        String btnText1 = getResources().getString(R.string.btn_confirm);
        String btnText2 = null;
        if (null == msg || NTString.isEmpty(msg.trim())) {
            text =  "입력하신 비밀번호가 틀립니다.\n" +
                    "더 이상 서비스 이용이 불가능합니다.";
        }
        else {
            text = msg;
        }

        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE: {
                        dialog.dismiss();
                        finish();
                    }
                    break;

                    case DialogInterface.BUTTON_NEUTRAL: {
                        dialog.dismiss();
                        finish();
                    }
                    break;

                    case DialogInterface.BUTTON_NEGATIVE: {
                        dialog.dismiss();
                        finish();
                    }
                    break;
                }
            }
        };
        CommonDialog.showDialog(this, isBackable, icon, iconStyle, title, text, hotspot, btnText1, btnText2, listener);
    }

    /**
     * First step after confirm. It makes sure dataManager.account exists and points it at the
     * order's account, keeping the dashes. It then asks for that account's salt, sending the
     * number with dashes stripped. Every outcome is passed back to the Handler as a message with
     * arg1 set to _SALT_SEARCH.
     */
    private void _handleMSG_API_SALT_SEARCH(int arg1, Object obj) {
        if (dataManager.account == null) dataManager.account = new ItemAccount();
        dataManager.account.number = content.info.issue_extra.acnt_no;
        progressDialog.show();

        // Message : CLIENT_SALT_SEARCH
        ReqSaltSearch reqItem = new ReqSaltSearch();

        reqItem.common = new ItemCommon();
        reqItem.common.apiId = "CLIENT_SALT_SEARCH";
        reqItem.common.device = dataManager.device;

        reqItem.param = new ItemParam();

        reqItem.param.account = new ItemAccountTx();
        reqItem.param.account.number = dataManager.account.number.replaceAll("-", "");

        String transactionId = dataManager.getTransactionId(null);
        Call<RspCommonSalt> api = restClient.mService.postSALT_SEARCH(transactionId, reqItem);
        api.enqueue(new Callback<RspCommonSalt>() {
            @Override
            public void onResponse(Call<RspCommonSalt> call, Response<RspCommonSalt> response) {
                String msg;
                RspCommonSalt rspItem = response.body();
                if (rspItem != null && rspItem.resultCode != null) {
                    Message message;
                    if ("2S000000".equals(rspItem.resultCode.trim())) {
                        // 성공
                        dataManager.account.salt = rspItem.resultData.account.salt;
                        message = handler.obtainMessage(_MSG_SUCCESS);
                        message.arg1 = _SALT_SEARCH;
                        // The success handler ignores obj, so this message is never shown.
                        msg = rspItem.resultMsg;
                    }
                    else {
                        // 실패
                        message = handler.obtainMessage(_MSG_FAIL);
                        message.arg1 = _SALT_SEARCH;
                        msg = "" + rspItem.resultMsg;
                    }
                    message.obj = msg;
                    handler.sendMessage(message);
                }
                else {
                    Message message = handler.obtainMessage(_MSG_FAIL);
                    message.arg1 = _SALT_SEARCH;
                    message.obj = "응답 정보 없음";
                    handler.sendMessage(message);
                }
            }

            @Override
            public void onFailure(Call<RspCommonSalt> call, Throwable e) {
                Message message = handler.obtainMessage(_MSG_FAIL);
                message.arg1 = _SALT_SEARCH;
                message.obj = "네트워크 상태가 원할하지 않습니다.\n네트워크 상태를 확인 후 이용해 주세요.";
                handler.sendMessage(message);
            }
        });
    }

    /**
     * Second step: sends the approval or rejection together with the keypad cipher text and the
     * salt fetched just before. Expected errors are routed so that only one outcome is reported:
     * the password error opens a dialog, the session-expired code goes to re-login, and everything
     * else becomes _MSG_FAIL.
     */
    private void _handleMSG_API_STOCK_APPROVAL(int arg1, Object obj) {
        NTLog.w(TAG, "_handleMSG_API_STOCK_APPROAL()");
        progressDialog.show();

        // Message : CLIENT_STOCK_APPROVAL
        ReqStockApproval reqItem = new ReqStockApproval();

        reqItem.common = new ItemCommonS();
        reqItem.common.apiId = "CLIENT_STOCK_APPROVAL";

        reqItem.common.device = new ItemDeviceS();
        reqItem.common.device.os = dataManager.device.os;
        reqItem.common.device.version = dataManager.device.version;
        reqItem.common.device.model = dataManager.device.model;
        reqItem.common.device.carrier = dataManager.device.carrier;
        reqItem.common.device.ip = dataManager.device.ip;

        reqItem.param = new ItemParam();

        reqItem.param.stock = new ItemStock();
        reqItem.param.stock.orderId = content.info.id;
        reqItem.param.stock.orderDt = content.info.issue_extra.ord_dt;
        reqItem.param.stock.orderExpire = content.info.issue_expire;
        reqItem.param.stock.orderAccount = content.info.issue_extra.acnt_no.replaceAll("-", "");

        reqItem.param.stock.approval = new ItemStockApproval();
        // "1" approves and "2" rejects, following isApproval from the launch intent.
        if (isApproval) {
            reqItem.param.stock.approval.id = "1";
            reqItem.param.stock.approval.name = "승인";
        }
        else {
            reqItem.param.stock.approval.id = "2";
            reqItem.param.stock.approval.name = "취소";
        }

        reqItem.param.account = new ItemAccountTx();
        // The password is the keypad cipher text captured in transKeyListener.done, not the plain
        // text.
        reqItem.param.account.password = password;
        reqItem.param.account.salt = dataManager.account.salt;

        String transactionId = dataManager.getTransactionId(null);
        // Read at send time, so a request re-posted after re-login uses the new session.
        String sessionId = dataManager.session.id;
        Call<RspCommon> api = restClient.mService.postSTOCK_APPROVAL(transactionId, sessionId, reqItem);
        api.enqueue(new Callback<RspCommon>() {
            @Override
            public void onResponse(Call<RspCommon> call, Response<RspCommon> response) {
                Message message;
                String msg;
                RspCommon rspItem = response.body();
                if (rspItem != null && rspItem.resultCode != null) {
                    if ("2S000000".equals(rspItem.resultCode.trim())) {
                        // 성공
                        message = handler.obtainMessage(_MSG_SUCCESS);
                        message.arg1 = _STOCK_APPROVAL;
                        msg = null;
                    }
                    else {
                        // Checked first, so this code never reaches the re-login check.
                        if ("3C003004".equals(rspItem.resultCode.trim())) {
                            _showAccountPasswordError(rspItem.resultMsg);
                            return;
                        }
                        else if (_updateSession(_STOCK_APPROVAL, rspItem.resultCode, rspItem.resultMsg)) return;
                        else {
                            // 실패
                            message = handler.obtainMessage(_MSG_FAIL);
                            message.arg1 = _STOCK_APPROVAL;
                            msg = "" + rspItem.resultMsg;

                            message.obj = msg;
                            handler.sendMessage(message);
                        }
                        // Every error path has already sent its message or dialog; returning here
                        // keeps the shared send below from posting a second one.
                        return;
                    }
                }
                else {
                    // 응답 정보 없음
                    message = handler.obtainMessage(_MSG_FAIL);
                    message.arg1 = _STOCK_APPROVAL;
                    msg = "1004:응답 정보 없음";
                }
                // Shared send for the success message and the empty-body failure.
                message.obj = msg;
                handler.sendMessage(message);
            }

            @Override
            public void onFailure(Call<RspCommon> call, Throwable e) {
                Message message;
                String msg;
                message = handler.obtainMessage(_MSG_FAIL);
                message.arg1 = _STOCK_APPROVAL;
                msg = "네트워크 상태가 원할하지 않습니다.\n네트워크 상태를 확인 후 이용해 주세요.";

                message.obj = msg;
                handler.sendMessage(message);
            }
        });
    }

    //! MESSAGE HANDLER
    @SuppressLint("HandlerLeak")
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Single dispatch point. Request steps and result messages all run here, one at a
            // time, on the main looper.
            int type = msg.what;
            switch (type) {
                case _SALT_SEARCH       : _handleMSG_API_SALT_SEARCH(msg.arg1, msg.obj);        break;
                case _STOCK_APPROVAL    : _handleMSG_API_STOCK_APPROVAL(msg.arg1, msg.obj);     break;

                case _MSG_FAIL      : _handleMSG_FAIL(msg.arg1, msg.obj);       break;
                case _MSG_SUCCESS   : _handleMSG_SUCCESS(msg.arg1, msg.obj);    break;
            }
        }
    };

    //! UI Event Listener
    private final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The left title button is hidden, so only the right one and confirm are reachable.
            switch (v.getId()) {
                // Title Bar
                case R.id.btn_title_left:   _onClickBTN_TITLE_LEFT();  break;
                case R.id.btn_title_right:  _onClickBTN_TITLE_RIGHT(); break;

                // For Confirm
                case R.id.btn_confirm       :   _onClickBTN_CONFIRM();    break;

                default                         :                               break;
            }
        }
    };

    /**
     * Reopens the keypad when the password field is touched while the keypad is not showing.
     * Confirm is disabled again, because showKeypad clears the field. Returning true consumes the
     * touch, so the EditText's own touch handling does not run for it.
     */
    private final View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int aID = v.getId();
            int aAction = event.getAction();
            boolean aRslt = false;

            // touch in.
            if (aAction == MotionEvent.ACTION_DOWN) {
                NTLog.i(TAG, "onTouch()");
                if (keypadState != TRANS_KEY_ACTION_STATUS_SHOW && R.id.et_account == aID) {
                    confirmButton.setEnabled(false);
                    showKeypad(TRANS_KEY_KEYPAD_TYPE_ALPHANUM, accountEdit, 8, false);
                    aRslt = true;
                }
                else {
                    NTLog.w(TAG, "onTouch() is not EditText");
                }
            }
            return aRslt;
        }
    };

    /**
     * Both title buttons go through onBackPressed, so an open keypad is closed before the screen
     * is left.
     */
    private void _onClickBTN_TITLE_LEFT() { onBackPressed(); }

    private void _onClickBTN_TITLE_RIGHT() { onBackPressed(); }

    /**
     * Starts the salt-then-approval chain. Confirm can only be pressed after a non-empty cipher
     * text has enabled it.
     */
    private void _onClickBTN_CONFIRM() {
        Log.d(TAG, "_onClickBTN_CONFIRM()");
        handler.sendEmptyMessage(_SALT_SEARCH);
    }

    //! Activity LifeCycle
    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Only stores the launch data and finds the views. Network clients and the keypad are set
        // up in onResume once content is known to exist.
        super.onCreate(savedInstanceState);

        // 캡처 방지
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);

        setContentView(R.layout.activity_stock_approval);

        // Content is accepted only when the extra is an ItemJobContent. Otherwise content stays
        // null and isApproval stays false.
        content = null;
        isApproval = false;
        Bundle extras;
        Intent intent = getIntent();
        if (null != intent && null != (extras = intent.getExtras())) {
            Object object = extras.get(EXTRA_CONTENT);
            if (null != object && object instanceof ItemJobContent) {
                content = (ItemJobContent) object;
                isApproval = extras.getBoolean(EXTRA_APPROVAL, false);
            }
        }

        // UI Controler : ProgressDialog
        progressDialog = new ProgressDialog(this, R.style.AppDialog_Transparent);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // Not cancelable, so the user cannot dismiss the dialog while a request is running.
        progressDialog.setCancelable(false);

        // UI Controller : TitleBar
        leftButton = findViewById(R.id.btn_title_left);
        // Kept invisible; only the right title button acts as back.
        leftButton.setVisibility(View.INVISIBLE);

        rightButton = findViewById(R.id.btn_title_right);
        rightButton.setOnClickListener(clickListener);
        rightButton.setVisibility(View.VISIBLE);

        titleView = findViewById(R.id.tv_title);
        titleView.setText("계좌비밀번호입력");
        titleView.setVisibility(View.VISIBLE);

        // UI Controller
        accountView = findViewById(R.id.tv_account);

        accountEdit = findViewById(R.id.et_account);

        approvalView = findViewById(R.id.tv_approval);

        confirmButton = findViewById(R.id.btn_confirm);

        // Class Variables
        dataManager = null;
        // Left null on purpose: onResume treats a null dataManager as "not yet set up" and does
        // the setup on the first resume only.
        restClient = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        // The setup runs once, on the first resume with valid content. Without content it toasts
        // and finishes, leaving dataManager null. The login timestamp call runs on every resume.
        super.onResume();

        if (null == dataManager) {
            if (null == content) {
                String msg = "주문정보오류!";
                showToast(msg);
                finish();
            }
            else {
                //! Class Variables
                dataManager = DataManager.getInstance(this);
                restClient = WasRestClient.getInstance(this);
                // Must come before showKeypad, which uses the views and the TransKeyCtrl created
                // here.
                initKeypad();
                selectedAccount = null;
                // Finds the matching account by exact string comparison, dashes included. If more
                // than one account matches, the last one wins.
                for (ItemAccount account : dataManager.currEmployee.account) {
                    if (null == account) continue;
                    if (account.number.equals(content.info.issue_extra.acnt_no)) selectedAccount = account;
                }
                // Without a match, only the raw account number is shown; with a match, the label
                // reads as type(name) number.
                if (null == selectedAccount) accountView.setText(content.info.issue_extra.acnt_no);
                else {
                    accountView.setText(selectedAccount.type + "(" + selectedAccount.name + ") " + selectedAccount.number);
                }
                if (isApproval) {
                    confirmButton.setText("승인");
                    approvalView.setText("주문요청내용을 승인하시겠습니까?");
                }
                else {
                    confirmButton.setText("거절");
                    approvalView.setText("주문요청내용을 거절하시겠습니까?");
                }
                accountEdit.setOnTouchListener(touchListener);
                confirmButton.setOnClickListener(clickListener);
                // Stays disabled until keypad done yields a non-empty cipher text.
                confirmButton.setEnabled(false);
                // Opens the keypad right away for up to 8 characters, with auto-focus off.
                showKeypad(TRANS_KEY_KEYPAD_TYPE_ALPHANUM, accountEdit, 8, false);
            }
        }
        DataManager.getLoginTimestamp(this);
    }


    //! UI Methods
    public void showToast(int resId) { Toast.makeText(this, resId, Toast.LENGTH_SHORT).show(); }
    /**
     * Null or empty text is ignored instead of showing an empty toast.
     */
    public void showToast(String msg) {
        if (null != msg && !msg.isEmpty()) Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    //! Trans Key Controler
    private FrameLayout keypadContainer;                                                        //! [VO] Keypad Container
    /**
     * The visible field that shows masked placeholder characters; the keypad and the mirroring
     * listener both write to it.
     */
    private EditText targetEdit;                                                                //! [DO] target EditText
    /**
     * The SDK's own input field inside the keypad layout; it takes focus while the keypad is open.
     */
    private EditText inputEdit;                                                                 //UI for inputting

    /**
     * Keypad states: SHOW while open, LOGOUT after done or cancel, INIT after init or hide.
     * onBackPressed treats any state other than INIT as a keypad still to close.
     */
    private static final int TRANS_KEY_ACTION_STATUS_SHOW        = 0;                                   //! 키패드를 보여주는 상태
    private static final int TRANS_KEY_ACTION_STATUS_LOGOUT      = 4;                                   //TransKey를 `닫은 상태`
    private static final int TRANS_KEY_ACTION_STATUS_INIT = 8;
    /**
     * Passed both as the SDK keypad type and to showKeypad. createKeypadIntent adds its extra
     * keyboard setting only for type 4, so this type does not get it.
     */
    private static final int TRANS_KEY_KEYPAD_TYPE_ALPHANUM       = 5;
    private RelativeLayout inputLayout;                                                         //! Input Layout
    private RelativeLayout keypadBalloon;                                                       //! Ballon Layout
    private TransKeyCtrl transKeyCtrl ;                                                         //!
    private HorizontalScrollView keyScroll;                                                    //KeyPad를 보여주는 View입니다.
    private LinearLayout keyLayout;                                                            //KeyPad를 보여주는 View입니다.
    private ImageButton clearAllButton;                                                        //! 전체 삭제 버튼
    /**
     * Until initKeypad runs, this field holds Java's default 0, which equals
     * TRANS_KEY_ACTION_STATUS_SHOW.
     */
    private int keypadState;                                                                    //! keypad의 상태값을 저장합니다.

    /**
     * Finds the keypad views and creates TransKeyCtrl. If creation fails, the error is logged and
     * transKeyCtrl stays null, so showKeypad's SDK calls then fail inside its try block.
     */
    private void initKeypad() {
        keypadState = TRANS_KEY_ACTION_STATUS_INIT;
        inputLayout = findViewById(R.id.inputlayout01);
        inputEdit = inputLayout.findViewById(R.id.editText);
        keyScroll = inputLayout.findViewById(R.id.keyscroll);
        keyLayout = inputLayout.findViewById(R.id.keylayout);
        clearAllButton = inputLayout.findViewById(R.id.clearall);
        keypadContainer = findViewById(R.id.keypadContainer);
        keypadBalloon = findViewById(R.id.keypadBallon);
        try {
            transKeyCtrl = new TransKeyCtrl(this);
        } catch (Exception e) {
            NTLog.printStackTrace(e);
        }
    }

    /**
     * Only hides the container and returns to INIT; the SDK's entered data is left as it is.
     */
    private void hideKeypad() {
        keypadState = TRANS_KEY_ACTION_STATUS_INIT;
        keypadContainer.setVisibility(View.GONE);
    }

    /**
     * Does nothing while the keypad is already showing. Otherwise it clears and masks the target
     * field, switches to the SHOW state and configures the SDK. The state is set before the SDK
     * calls, so it stays SHOW even when one of those calls throws and the exception is logged.
     */
    private void showKeypad(int aKeypadType, EditText aEditText, int aMaxLength, boolean aAutoFocus) {
        if (keypadState != TRANS_KEY_ACTION_STATUS_SHOW) {
            try {
                //! target EditText
                targetEdit = aEditText;
                targetEdit.setText("");

                //! 입력 문자를 가린다
                applyPasswordMask(aEditText);

                inputEdit.requestFocus();

                //KeyPad를 보여준다.
                keypadContainer.setVisibility(View.VISIBLE);
                keypadState = TRANS_KEY_ACTION_STATUS_SHOW;

                //TransKey SDK에 관한 설정을 합니다.
                Intent intent = createKeypadIntent(aKeypadType, 2, "", "", aMaxLength,"최대 글자수를 모두 입력하셨습니다.",5, 20, aAutoFocus);
                transKeyCtrl.init(intent, keypadContainer, inputEdit, keyScroll, keyLayout, clearAllButton, keypadBalloon);
                transKeyCtrl.setTransKeyListener(transKeyListener);
                transKeyCtrl.setTransKeyListenerEx(transKeyListenerEx);
                // Gives the controller back the key it already holds.
                transKeyCtrl.setSecureKey(transKeyCtrl.getSecureKey());
                transKeyCtrl.showKeypad(aKeypadType);
            } catch (Exception e) {
                NTLog.printStackTrace(e);
            }
        }
    }

    /**
     * Replaces the field's display with MaskedCharSequence, one mask character per real character.
     */
    private void applyPasswordMask(EditText aEditText) {
        aEditText.setTransformationMethod(new MaskTransformation());
    }

    /**
     * Builds the settings intent that transKeyCtrl.init reads; it is not started as an activity
     * here. It reads dataManager.getSecureKey(), so dataManager must already be set, as onResume
     * ensures before calling showKeypad.
     */
    public Intent createKeypadIntent(int keypadtype, int inputtype, String label, String hint, int maxInputLen, String msg, int keypadmarginpixel, int reducerate, boolean aAutoFocus) {
        Intent intent = new Intent(getApplicationContext(), TransKeyActivity.class);
        // TransKey SDK 환경 설정
        //UI 관련 커스터마이징
        intent.putExtra("mTK_keypadType", keypadtype);
        intent.putExtra("mTK_inputType", inputtype);
        intent.putExtra("mTK_label", label);
        intent.putExtra("mTK_disableSpace", false);
        intent.putExtra("mTK_maxLength", maxInputLen);
        intent.putExtra("mTK_use_auto_focusing", aAutoFocus);
        intent.putExtra("mTK_maxLengthMessage", msg);

        //! 암호화 타입을 설정합니다.
        intent.putExtra( "mTK_cryptType", 1 );

        //! secureKey 설정
        intent.putExtra("mTK_secureKey", dataManager.getSecureKey());

        //! 키패드 초기화시 노출할 문구
        String setHint = hint;
        intent.putExtra("mTK_setHint", setHint);

        //! 글자사이즈 조정
        intent.putExtra("mTK_setHintTextSize", 0);

        //! 커서 표시 설정
        intent.putExtra("mTK_showCursor", true);

        intent.putExtra("mTK_SetEditCharReduceRate", reducerate);
        //! 특수기호 입력 제한
        intent.putExtra("mTK_disableSymbol", false);
        intent.putExtra("mTK_disableSymbolMessage", "심볼키는 사용할 수 없습니다.");

        intent.putExtra("mTK_SetKeypadMargin", keypadmarginpixel);

        //! 접근성(TalkBack) 사용
        intent.putExtra("mTK_UseTalkBack", true);

        intent.putExtra("mTK_SupportSpeakPassword", true);

        //! 숫자패드에서 취소 버튼을 사용하는 설정
        intent.putExtra("mTK_NumpadUseCancelBtn", true);

        //! 라이센스 파일명
        intent.putExtra("mTK_license_file_name", "license_mtranskey");

        //! 키패드 등장/퇴장 애니메이션 ON/OFF 설정
        intent.putExtra("mTK_Use_Keypad_Animation", true);

        // 키패드 타입 4 일 때 새 타입 키보드를 사용한다
        if(4 == keypadtype) {
            // Added only for keypad type 4.
            intent.putExtra("mTK_new_type_keyboard", 2);
        }
        return intent;
    }


    //! MaskCharSequence
    public class MaskedCharSequence implements CharSequence {

        private CharSequence source;

        public MaskedCharSequence(CharSequence source) {
            this.source = source;
        }

        @Override
        public char charAt(int index) {
            // Returns the first character of the mask string resource whatever the index, so the
            // field shows that character length() times.
            return getResources().getString(R.string.etc_black_large_circle).charAt(0);
        }

        @Override
        public int length() {
            return source.length();
        }

        @Override
        public CharSequence subSequence(int start, int end) {
            return source.subSequence(start, end);
        }
    }

    //! passwordTransformation
    public class MaskTransformation extends PasswordTransformationMethod {

        @Override
        public CharSequence getTransformation(CharSequence source, View view) {
            // Wraps the text each time the field asks for its displayed form.
            return new MaskedCharSequence(source);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Example: after keypad done or cancel the state is LOGOUT. The first back press hides the
        // container and sets INIT; the second leaves the screen.
        if (TRANS_KEY_ACTION_STATUS_INIT != keypadState) {
            hideKeypad();
        }
        else super.onBackPressed();
    }
}
