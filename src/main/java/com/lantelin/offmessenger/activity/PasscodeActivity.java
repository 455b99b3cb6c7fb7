/*
 * Runs a two-stage screen for changing the app access passcode. The user first completes identity
 * verification in a web view, then types a new passcode twice on an embedded secure keypad, and
 * the encrypted value is sent to the server. On the first resume, onResume sets up the keypad and
 * calls invalidate. invalidate moves step from initial to signin, and again from signin to
 * passcode after onActivityResult reports a matching verification. Network results and button
 * actions all pass through handler as messages: what names the action and arg1 names the stage
 * that produced the result. showKeypad sets the shared activeInput and activeData, and the
 * TransKey listeners fill them in.
 */
package com.lantelin.offmessenger.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalrira.pushagent.agent.NTPAgent;
import com.softsecurity.transkey.ITransKeyActionListener;
import com.softsecurity.transkey.ITransKeyActionListenerEx;
import com.softsecurity.transkey.TransKeyActivity;
import com.softsecurity.transkey.TransKeyCipher;
import com.softsecurity.transkey.TransKeyCtrl;
import com.lantelin.offmessenger.R;
import com.lantelin.offmessenger.ext.manager.DataManager;
import com.lantelin.offmessenger.ext.rest.WasRestClient;
import com.lantelin.offmessenger.ext.rest.dao.ItemCommon;
import com.lantelin.offmessenger.ext.rest.dao.ItemCommonS;
import com.lantelin.offmessenger.ext.rest.dao.ItemDeviceS;
import com.lantelin.offmessenger.ext.rest.dao.ItemParam;
import com.lantelin.offmessenger.ext.rest.dao.ItemPass;
import com.lantelin.offmessenger.ext.rest.dao.ItemPassTx;
import com.lantelin.offmessenger.ext.rest.dao.ReqLogin;
import com.lantelin.offmessenger.ext.rest.dao.ReqPassRegister;
import com.lantelin.offmessenger.ext.rest.dao.RspCommon;
import com.lantelin.offmessenger.ext.support.NTCrypto;
import com.lantelin.offmessenger.ext.support.NTLog;
import com.lantelin.offmessenger.ext.support.NTPreference;
import com.lantelin.offmessenger.ext.support.NTString;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import unnamed.CommonDialog;

public class PasscodeActivity extends AuthCompatActivity {

    private static final String TAG = PasscodeActivity.class.getSimpleName();

    /**
     * Holds one keypad entry. cipherData and secureKey come from the keypad result intent, and
     * done decrypts plainData from them. The touch listener creates a fresh instance each time it
     * opens the keypad, so touching a field again discards its earlier entry.
     */
    public class PasscodeData {
        public String plainData;
        public byte[] secureKey;
        public String cipherData;

        private PasscodeData() {}
    }

    /**
     * Stage values for step. Each show method stores the next stage itself: showSigninStep sets
     * stepSignin and showPasscodeStep sets stepPasscode. A later invalidate therefore always
     * advances one stage.
     */
    private final int stepInitial = 0;
    private final int stepSignin = 2;
    private final int stepPasscode = 3;

    private ProgressDialog progressDialog;
    private ImageButton leftTitleButton, rightTitleButton;
    private DataManager dataManager;
    private WasRestClient restClient;
    private RelativeLayout step02Layout, signinLayout;
    private ImageView signinIcon;
    private TextView signinTitle, signinDescription, confirmText;
    private EditText passcodeInput1, passcodeInput2, inputEditText;
    private LinearLayout confirmLayout, keyLayout;
    private RelativeLayout keypadBalloon, inputLayout;
    private HorizontalScrollView keyScroll;
    private ImageButton clearAllButton;
    private FrameLayout keypadContainer;
    // keypadState holds the keypad container's visibility (View.VISIBLE while the keypad is shown)
    private int keypadState, step;
    private Button negativeButton, positiveButton;
    /**
     * These stay null until their field is touched, and are set back to null after a mismatch, a
     * rejected rule or a failed registration; handlePositiveClick treats null as nothing entered.
     */
    private PasscodeData passcodeData1, passcodeData2;
    private TransKeyCtrl transKeyCtrl;
    /**
     * The field and entry the keypad is currently filling; showKeypad must set both before any
     * keypad callback, since the listeners write through them.
     */
    private EditText activeInput;
    private TextView titleText;
    private PasscodeData activeData;
    /**
     * Shared by the title buttons, the signin layout and both bottom buttons. The positive button
     * only has this listener while it is enabled, so disabling it also detaches the listener.
     */
    private final View.OnClickListener clickListener = new View.OnClickListener() {
        private short clickSerial;
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_title_left: {
                    handleTitleLeft();
                    break;
                }
                case R.id.btn_title_right: {
                    handleTitleRight();
                    break;
                }
                case R.id.ll_signin_03: {
                    requestAuth();
                    break;
                }
                case R.id.btn_negative: {
                    handleNegativeClick();
                    break;
                }
                case R.id.btn_positive: {
                    handlePositiveClick();
                    break;
                }
            }
        }
    };

    private final int stepNone = 0;
    /**
     * These values serve both as Message.what and as the stage tag in arg1, which lets handleFail
     * and handleSuccess tell verification results from registration results.
     */
    private final int msgStartAuth = 101;
    private final int msgRegister = 411;
    private final int msgSuccess = 800;
    private final int msgFail = 900;
    /**
     * Created while the activity is constructed, so it is bound to that thread's looper; network
     * callbacks post here and the UI changes happen in handleMessage.
     */
    private final Handler handler = new Handler() {
        private int messageSerial;
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case msgStartAuth: {
                    handleStartAuth(msg.arg1, msg.obj);
                    break;
                }
                case msgRegister: {
                    handleRegister(msg.arg1, msg.obj);
                    break;
                }
                case msgFail: {
                    handleFail(msg.arg1, msg.obj);
                    break;
                }
                case msgSuccess: {
                    handleSuccess(msg.arg1, msg.obj);
                    break;
                }
            }
        }
    };

    private final View.OnTouchListener touchListener = new View.OnTouchListener() {
        private short touchSerial;
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Opens the keypad only on the initial press, and only while no keypad is up.
            // Returning true consumes the touch so the EditText does not handle it itself.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if(keypadState == View.VISIBLE) {
                    return false;
                }
                switch (v.getId()) {
                    case R.id.et_signin_04_01: {
                        passcodeData1 = new PasscodeData();
                        // Keypad type 4 with at most 6 characters and auto focusing on.
                        showKeypad(4, passcodeInput1, passcodeData1, 6, true);
                        break;
                    }
                    case R.id.et_signin_04_02: {
                        passcodeData2 = new PasscodeData();
                        showKeypad(4, passcodeInput2, passcodeData2, 6, true);
                        break;
                    }
                    default: {
                        return false;
                    }
                }
                return true;
            }
            return false;
        }
    };

    private final ITransKeyActionListener transKeyListener = new ITransKeyActionListener() {
        @Override
        public void cancel(Intent intent) {
            NTLog.w(TAG, "ITransKeyActionListener.cancel(...)");
            transKeyCtrl.ClearAllData();
            keypadState = View.INVISIBLE;
            String cipherString = "";
            activeInput.setText(cipherString);
            activeData = null;
            // A cancelled passcode field leaves that entry empty, so the positive button is turned
            // off; the empty default then just ends the switch.
            switch (activeInput.getId()) {
                case R.id.et_signin_04_01:
                case R.id.et_signin_04_02: {
                    positiveButton.setEnabled(false);
                    positiveButton.setOnClickListener(null);
                }
                default: {
                    break;
                }
            }
        }

        @Override
        public void done(Intent intent) {
            NTLog.w(TAG, "ITransKeyActionListener.done(...)");
            keypadState = View.INVISIBLE;
            if(intent == null) {
                return;
            }
            activeData.secureKey = intent.getByteArrayExtra("mTK_secureKey");
            activeData.cipherData = intent.getStringExtra("mTK_cipherData");
            // Reset to empty first, so an empty entry or a failed decryption leaves plainData empty
            // rather than unset, and the positive click reports that nothing was entered.
            activeData.plainData = "";
            // A length of 0 means nothing was typed: the entry is empty, so the positive button is
            // disabled.
            int dataLength = intent.getIntExtra("mTK_dataLength", 0);
            if(dataLength == 0) {
                positiveButton.setEnabled(false);
                positiveButton.setOnClickListener(null);
                return;
            }
            try {
                // Decrypts with a SEED cipher keyed by the secure key the keypad returned. The
                // plain buffer is sized by the reported length, so six typed characters give a
                // six-byte buffer. If decryption reports false, plainData stays "".
                TransKeyCipher transKeyCipher = new TransKeyCipher("SEED");
                transKeyCipher.setSecureKey(activeData.secureKey);
                byte[] plain = new byte[dataLength];
                if(transKeyCipher.getDecryptCipherData(activeData.cipherData, plain)) {
                    activeData.plainData = new String(plain);
                }
                NTLog.w(TAG, "cipherData:" + activeData.cipherData);
                switch (activeInput.getId()) {
                    case R.id.et_signin_04_01:
                    case R.id.et_signin_04_02: {
                        // The check uses the visible placeholder text of both fields, not the
                        // decrypted values. The button is enabled once each field shows at least
                        // one typed key; handlePositiveClick checks whether the entries match.
                        String pass01String = passcodeInput1.getText().toString();
                        String pass02String = passcodeInput2.getText().toString();
                        if(pass01String != null && !NTString.isEmpty(pass01String.trim())) {
                            if(pass02String != null && !NTString.isEmpty(pass02String)) {
                                positiveButton.setEnabled(true);
                                positiveButton.setOnClickListener(clickListener);
                            } else {
                                positiveButton.setEnabled(false);
                                positiveButton.setOnClickListener(null);
                            }
                        } else {
                            positiveButton.setEnabled(false);
                            positiveButton.setOnClickListener(null);
                        }
                    }
                    default: {
                        break;
                    }
                }
            } catch (Exception e) {
                NTLog.printStackTrace(e);
            }
        }

    };

    /**
     * Dismisses the progress dialog and reacts by stage; object is not used. For msgRegister, the
     * toast text is fixed regardless of the server message, and both entries are reset so the user
     * must type the passcode twice again. Any other stage only dismisses the dialog.
     */
    private void handleFail(int step, Object object) {
        Log.w(TAG, "_handleMSG_FAIL(" + step + ", ...)");
        progressDialog.dismiss();
        switch (step) {
            case msgStartAuth: {
                showToast("본인인증 실패");
                break;
            }
            case msgRegister: {
                showToast("동일한 비밀번호는 사용할 수 없습니다");
                transKeyCtrl.ClearAllData();
                passcodeInput1.setText("");
                passcodeData1 = null;
                passcodeInput2.setText("");
                passcodeData2 = null;
                positiveButton.setEnabled(false);
                positiveButton.setOnClickListener(null);
                break;
            }
        }
    }

    /**
     * Returns false unless retCode is 4S001001, so the caller then reports the failure itself. For
     * that code it sends CLIENT_LOGIN and returns true, and the caller must send no message of its
     * own because notifyResult will. retCode must not be null, since it is trimmed.
     */
    private boolean startLogin(final int step, final String retCode, final String response) {
        NTLog.w(TAG, "_updateSession(" + step + ", " + retCode + ", " + response + ")");
        if(!"4S001001".equals(retCode.trim())) {
            return false;
        }
        Callback<RspCommon> callback = new Callback<RspCommon>() {
            @Override
            public void onResponse(Call<RspCommon> call, Response<RspCommon> httpResponse) {
                RspCommon responseItem = httpResponse.body();
                boolean success = false;
                if (responseItem != null) {
                    // On 2S000000 the returned session replaces dataManager.session; the code
                    // expects resultData to be present whenever that code is returned.
                    if (responseItem.resultCode != null && "2S000000".equals(responseItem.resultCode.trim())) {
                        dataManager.session = responseItem.resultData.session;
                        // The session's secureKey is passed through NTCrypto.decode and written
                        // back only when decoding changed it.
                        String secureKey = NTCrypto.decode(dataManager.session.secureKey);
                        if (!secureKey.equals(dataManager.session.secureKey)) {
                            dataManager.session.secureKey = secureKey;
                        }
                        success = true;
                    }
                }
                // A successful login re-sends the original stage as an empty message. For
                // msgRegister, this runs handleRegister again, now using the new session id.
                notifyResult(success, step, retCode, response);
            }
            @Override
            public void onFailure(Call<RspCommon> call, Throwable t) {
                notifyResult(false, step, retCode, response);
            }
        };
        // Shown before the request is queued; the success or fail handler that finally runs
        // dismisses it.
        progressDialog.show();
        ReqLogin requestLogin = new ReqLogin();
        requestLogin.common = new ItemCommon();
        requestLogin.common.apiId = "CLIENT_LOGIN";
        requestLogin.common.device = dataManager.device;
        requestLogin.param = new ItemParam();
        requestLogin.param.udid = dataManager.device.udid;
        // regId comes from the push agent's stored device id; pushId is the saved FCM token, or ""
        // when none was stored.
        requestLogin.param.regId = NTPAgent.PREFERENCES.getDVCID(this);
        requestLogin.param.pushId = NTPreference.getInstance().getString(this, "FCMToken", "");
        requestLogin.param.appVer = dataManager.appVersion;
        String transactionId = dataManager.getTransactionId(null);
        restClient.mService.postLOGIN(transactionId, requestLogin).enqueue(callback);
        return true;
    }

    /**
     * On success, sends an empty message whose what is the stage itself. On failure, sends msgFail
     * with the stage in arg1 and a text built from code and message; for example, retCode 4S001001
     * and response "expired" give "[4S001001]\nexpired".
     */
    private void notifyResult(boolean success, int step, String retCode, String response) {
        if (success) {
            handler.sendEmptyMessage(step);
        } else {
            Message message = handler.obtainMessage(msgFail);
            message.arg1 = step;
            message.obj = "[" + retCode + "]\n" + response;
            handler.sendMessage(message);
        }
    }

    /**
     * The positive button, labelled with btn_cancel, dismisses the dialog and finishes the
     * activity. The negative and neutral buttons, labelled btn_confirm, only dismiss it.
     */
    private void showCancelDialog() {
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE: {
                        dialog.dismiss();
                        finish();
                        break;
                    }
                    case DialogInterface.BUTTON_NEGATIVE:
                    case DialogInterface.BUTTON_NEUTRAL: {
                        dialog.dismiss();
                        break;
                    }
                }
            }
        };
        String message = getResources().getString(R.string.popup_signin_cancel);
        String positiveString = getResources().getString(R.string.btn_cancel);
        String negativeString = getResources().getString(R.string.btn_confirm);
        CommonDialog.showDialog(this, false, CommonDialog.NO_ICON, false, message, null, null, positiveString, negativeString, listener);
    }

    /**
     * Advances the screen one stage. At stepPasscode there is no further stage, so the call is
     * only logged.
     */
    private void invalidate() {
        switch (step) {
            case stepInitial: {
                showSigninStep();
                break;
            }
            case stepSignin: {
                showPasscodeStep();
                break;
            }
            default: {
                NTLog.w(TAG, "_invalidate() skipped with STEP_" + step);
                break;
            }
        }
    }

    /**
     * In this stage, tapping the signin layout starts verification. The positive button is
     * disabled and detached, so the bottom bar only offers cancel.
     */
    private void showSigninStep() {
        step = stepSignin;
        signinLayout.setOnClickListener(clickListener);
        signinIcon.setImageResource(R.drawable.icon_confirm_cellphone);
        signinTitle.setVisibility(View.VISIBLE);
        signinTitle.setText(R.string.signin_03_01_r);
        signinTitle.setTextColor(getResources().getColor(R.color.txt_accent_r_2));
        signinDescription.setText(Html.fromHtml(getResources().getString(R.string.signin_03_02)));
        confirmLayout.setVisibility(View.INVISIBLE);
        negativeButton.setText(R.string.btn_cancel);
        negativeButton.setVisibility(View.VISIBLE);
        negativeButton.setEnabled(true);
        negativeButton.setOnClickListener(clickListener);
        positiveButton.setText(R.string.btn_change_appcode);
        positiveButton.setVisibility(View.VISIBLE);
        positiveButton.setEnabled(false);
        positiveButton.setOnClickListener(null);
    }

    /**
     * Detaches the signin tap so verification cannot be restarted, and attaches the touch listener
     * to both fields so that touching one opens the keypad.
     */
    private void showPasscodeStep() {
        step = stepPasscode;
        signinLayout.setOnClickListener(null);
        signinIcon.setImageResource(R.drawable.icon_confirm_finger);
        signinTitle.setVisibility(View.VISIBLE);
        signinTitle.setText(R.string.signin_03_01);
        signinTitle.setTextColor(getResources().getColor(R.color.txt_accent_b));
        signinDescription.setText(R.string.signin_03_03);
        passcodeInput1.setOnTouchListener(touchListener);
        passcodeInput2.setOnTouchListener(touchListener);
        confirmLayout.setVisibility(View.INVISIBLE);
        negativeButton.setText(R.string.btn_cancel);
        negativeButton.setVisibility(View.VISIBLE);
        negativeButton.setEnabled(true);
        negativeButton.setOnClickListener(clickListener);
        positiveButton.setText(R.string.btn_change_appcode);
        positiveButton.setVisibility(View.VISIBLE);
        positiveButton.setEnabled(false);
        positiveButton.setOnClickListener(null);
    }

    private void requestAuth() {
        // Posts instead of calling directly, so handleStartAuth runs on a later pass of the
        // message queue, after the click has been dispatched.
        handler.sendEmptyMessage(msgStartAuth);
    }

    private void handleNegativeClick() {
        switch (step) {
            case stepSignin:
            case stepPasscode: {
                finish();
                break;
            }
            default: {
                NTLog.w(TAG, "_onClickBTN_BTN_NEGATIVE() mStep " + step);
                break;
            }
        }
    }

    /**
     * Checks in this order: the stage, entry 1, entry 2, that the entries match, and the
     * DataManager rule. Each check stops at the first failure; only when all pass is registration
     * posted.
     */
    private void handlePositiveClick() {
        if (step != stepPasscode) {
            NTLog.w(TAG, "_onClickBTN_BTN_POSITIVE() mStep " + step);
            return;
        }
        // A PasscodeData with null plainData, e.g. keypad done without a result intent, would
        // throw on trim() here.
        if(passcodeData1 == null || NTString.isEmpty(passcodeData1.plainData.trim())) {
            showToast("비밀번호를 입력하세요.");
            return;
        }
        if(passcodeData2 == null || NTString.isEmpty(passcodeData2.plainData.trim())) {
            showToast("기입력한 비밀번호를 입력하세요.");
            return;
        }
        // Compares trimmed plaintext: "123456" against "123457" fails. The message appears both as
        // a toast and in confirmLayout, and both entries are cleared.
        if(!passcodeData1.plainData.trim().equals(passcodeData2.plainData.trim())) {
            int stringResource = R.string.signin_04_03_2;
            showToastRes(stringResource);
            confirmText.setText(stringResource);
            confirmLayout.setVisibility(View.VISIBLE);
            transKeyCtrl.ClearAllData();
            passcodeInput1.setText("");
            passcodeData1 = null;
            passcodeInput2.setText("");
            passcodeData2 = null;
            positiveButton.setEnabled(false);
            positiveButton.setOnClickListener(null);
            return;
        }
        // checkPassCode receives entry 1 untrimmed; on rejection the same reset as for a mismatch
        // follows.
        if(!dataManager.checkPassCode(passcodeData1.plainData)) {
            int stringResource = R.string.signin_04_03;
            showToastRes(stringResource);
            confirmText.setText(stringResource);
            confirmLayout.setVisibility(View.VISIBLE);
            transKeyCtrl.ClearAllData();
            passcodeInput1.setText("");
            passcodeData1 = null;
            passcodeInput2.setText("");
            passcodeData2 = null;
            positiveButton.setEnabled(false);
            positiveButton.setOnClickListener(null);
            return;
        }
        handler.sendEmptyMessage(msgRegister);
    }

    /**
     * Starts the verification page with page.idx 1 and request code 1002, which onActivityResult
     * matches when the result comes back.
     */
    private void handleStartAuth(int step, Object object) {
        Log.i(TAG, "_handleMSG_START_AUTH_CTN(...)");
        Intent intentView = new Intent(this, WebViewActivity.class);
        intentView.putExtra("page.idx", 1);
        startActivityForResult(intentView, 1002);
    }

    /**
     * Needs dataManager.session and passcodeData1 to be set. The request carries the keypad's
     * cipherData, not the decrypted plainData, so the plaintext never leaves the device in this
     * call.
     */
    private void handleRegister(int step, Object object) {
        Callback<RspCommon> callback = new Callback<RspCommon>() {
            @Override
            public void onResponse(Call<RspCommon> call, Response<RspCommon> response) {
                RspCommon responeseItem = response.body();
                // A missing body or result code is reported as a register failure, with a text
                // saying there is no response information.
                if(responeseItem == null || responeseItem.resultCode == null) {
                    Message message = handler.obtainMessage(msgFail);
                    message.arg1 = msgRegister;
                    message.obj = "응답 정보 없음";
                    handler.sendMessage(message);
                    return;
                }
                Message message;
                // On success the locally held pass record is created if absent and its failCount
                // reset to 0; the success message's obj carries the server's resultMsg.
                if("2S000000".equals(responeseItem.resultCode.trim())) {
                    if (dataManager.pass == null) {
                        dataManager.pass = new ItemPass();
                    }
                    dataManager.pass.failCount = 0;
                    message = handler.obtainMessage(msgSuccess);
                    message.arg1 = msgRegister;
                    message.obj = responeseItem.resultMsg;
                } else if (startLogin(msgRegister, responeseItem.resultCode, responeseItem.resultMsg)) {
                    return;
                } else {
                    message = handler.obtainMessage(msgFail);
                    message.arg1 = msgRegister;
                    // Concatenating with "" turns a null resultMsg into the text "null" instead of
                    // a null obj.
                    message.obj = "" + responeseItem.resultMsg;
                }
                handler.sendMessage(message);
            }
            @Override
            public void onFailure(Call<RspCommon> call, Throwable t) {
                Message message = handler.obtainMessage(msgFail);
                message.arg1 = msgRegister;
                // A transport failure is reported as a register failure with a fixed text asking
                // the user to check the network.
                message.obj = "네트워크 상태가 원할하지 않습니다.\n네트워크 상태를 확인 후 이용해 주세요.";
                handler.sendMessage(message);
            }
        };
        progressDialog.show();
        ReqPassRegister requestRegister = new ReqPassRegister();
        requestRegister.common = new ItemCommonS();
        requestRegister.common.apiId = "CLIENT_PASS_REGISTER";
        // Copies only os, version, model, carrier and ip into the short device item, while the
        // login request sends the whole dataManager.device.
        requestRegister.common.device = new ItemDeviceS();
        requestRegister.common.device.os = dataManager.device.os;
        requestRegister.common.device.version = dataManager.device.version;
        requestRegister.common.device.model = dataManager.device.model;
        requestRegister.common.device.carrier = dataManager.device.carrier;
        requestRegister.common.device.ip = dataManager.device.ip;
        requestRegister.param = new ItemParam();
        requestRegister.param.pass = new ItemPassTx();
        // Pass type "01" is sent as is.
        requestRegister.param.pass.type = "01";
        requestRegister.param.pass.code = passcodeData1.cipherData;
        String transactionId = dataManager.getTransactionId(null);
        String sessionId = dataManager.session.id;
        restClient.mService.postPASS_REGISTER(transactionId, sessionId, requestRegister).enqueue(callback);
    }

    /**
     * Every button closes the dialog and finishes the activity, so a failed phone match ends the
     * flow.
     */
    private void showPhoneMismatchDialog() {
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:
                    case DialogInterface.BUTTON_NEGATIVE:
                    case DialogInterface.BUTTON_NEUTRAL: {
                        dialog.dismiss();
                        finish();
                        break;
                    }
                }
            }
        };
        String title = "휴대번호 미일치";
        String message = "고객정보에 등록된 고객님의\n휴대번호와 본인인증 휴대번호가\n서로 상이하여 서비스를 이용할 수 없습니다.";
        String note = "보다 자세한 내용은 고객센터 (0000-0000)로\n연락주시기 바랍니다.";
        String negativeString = getResources().getString(R.string.btn_close);
        CommonDialog.showDialog(this, false, R.drawable.icon_popup_info, false, title, message, note, negativeString, null, listener);
    }

    private void initViews() {
        // Starts as GONE, so the first touch on a passcode field can open the keypad.
        keypadState = View.GONE;
        // The hidden EditText, key scroll, key layout and clear button are all looked up inside
        // inputlayout01, and they are later handed to TransKeyCtrl.init.
        inputLayout = findViewById(R.id.inputlayout01);
        inputEditText = inputLayout.findViewById(R.id.editText);
        keyScroll = inputLayout.findViewById(R.id.keyscroll);
        keyLayout = inputLayout.findViewById(R.id.keylayout);
        clearAllButton = inputLayout.findViewById(R.id.clearall);
        keypadContainer = findViewById(R.id.keypadContainer);
        keypadBalloon = findViewById(R.id.keypadBallon);
        try {
            // If the controller cannot be created, the error is only logged and transKeyCtrl stays
            // null.
            transKeyCtrl = new TransKeyCtrl(this);
        } catch (Exception e) {
            NTLog.printStackTrace(e);
        }
    }

    /**
     * Does nothing while a keypad is already up. It marks the keypad visible before setting it up,
     * so a second touch during setup is ignored. It configures the controller with the given type
     * and length, an empty label and hint, margin 5 and reduce rate 20, and registers both
     * listeners. Any exception is logged.
     */
    private void showKeypad(int type, EditText input, PasscodeData data, int length, boolean visible) {
        if (keypadState == View.VISIBLE) {
            return;
        }
        try {
            activeInput = input;
            activeData = data;
            String cipherString = "";
            // Clears the visible field first, because the input listener rebuilds its placeholder
            // text from empty.
            activeInput.setText(cipherString);
            inputEditText.requestFocus();
            keypadState = View.VISIBLE;
            keypadContainer.setVisibility(View.VISIBLE);
            String hint = "";
            String message = "최대 글자수를 모두 입력하셨습니다.";
            Intent intent = this.createKeypadIntent(type, 2, cipherString, hint, length, message, 5, 20, visible);
            transKeyCtrl.init(intent, keypadContainer, inputEditText, keyScroll, keyLayout, clearAllButton, keypadBalloon);
            transKeyCtrl.setTransKeyListener(transKeyListener);
            transKeyCtrl.setTransKeyListenerEx(transKeyListenerEx);
            // Reads the controller's own secure key and sets it back on the controller before the
            // keypad is shown.
            byte[] secureKey = transKeyCtrl.getSecureKey();
            transKeyCtrl.setSecureKey(secureKey);
            transKeyCtrl.showKeypad(type);
        } catch (Exception e) {
            NTLog.printStackTrace(e);
        }
    }

    /**
     * Clears the typed data and hides the container, setting keypadState to GONE.
     */
    private void hideKeypad() {
        transKeyCtrl.ClearAllData();
        keypadState = View.GONE;
        keypadContainer.setVisibility(View.GONE);
    }

    private void handleTitleLeft() {
        onBackPressed();
    }

    private void handleTitleRight() {
        onBackPressed();
    }

    /**
     * For msgRegister, it confirms the passcode change and leaves the screen. For msgStartAuth, it
     * advances to the passcode stage through invalidate.
     */
    private void handleSuccess(int step, Object object) {
        Log.d(TAG, "_handleMSG_SUCCESS(" + step + ", ...)");
        progressDialog.dismiss();
        switch (step) {
            case msgRegister: {
                showToast("앱접속비밀번호가 변경되었습니다.");
                onBackPressed();
                break;
            }
            case msgStartAuth: {
                invalidate();
                break;
            }
        }
    }

    public void showToast(String text) {
        // Null or empty texts are ignored, so a stage with no message shows no toast.
        if(text != null && !text.isEmpty()) {
            Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
        }
    }

    public void showToastRes(int resourceId) {
        Toast.makeText(this, resourceId, Toast.LENGTH_SHORT).show();
    }

    /**
     * Builds the keypad settings as intent extras for TransKeyActivity. showKeypad hands the
     * intent to TransKeyCtrl.init to set up the keypad embedded in this screen. The secure key
     * comes from DataManager, and the extra mTK_new_type_keyboard is added only for keypad type 4.
     */
    public Intent createKeypadIntent(int keypadType, int inputType, String inputString, String hintString, int maxInputLength, String inputMessage, int keypadMargin, int keyReduceRate, boolean usingAutoFocusing) {
        Intent intent = new Intent(getApplicationContext(), TransKeyActivity.class);
        intent.putExtra("mTK_keypadType", keypadType);
        intent.putExtra("mTK_inputType", inputType);
        intent.putExtra("mTK_label", inputString);
        intent.putExtra("mTK_disableSpace", false);
        intent.putExtra("mTK_maxLength", maxInputLength);
        intent.putExtra("mTK_use_auto_focusing", usingAutoFocusing);
        intent.putExtra("mTK_maxLengthMessage", inputMessage);
        intent.putExtra("mTK_cryptType", 1);
        intent.putExtra("mTK_secureKey", dataManager.getSecureKey());
        intent.putExtra("mTK_setHint", hintString);
        intent.putExtra("mTK_setHintTextSize", 0);
        intent.putExtra("mTK_showCursor", true);
        intent.putExtra("mTK_SetEditCharReduceRate", keyReduceRate);
        intent.putExtra("mTK_disableSymbol", false);
        intent.putExtra("mTK_disableSymbolMessage", "심볼키는 사용할 수 없습니다.");
        intent.putExtra("mTK_SetKeypadMargin", keypadMargin);
        intent.putExtra("mTK_UseTalkBack", true);
        intent.putExtra("mTK_SupportSpeakPassword", true);
        intent.putExtra("mTK_NumpadUseCancelBtn", true);
        intent.putExtra("mTK_license_file_name", "license_mtranskey");
        intent.putExtra("mTK_Use_Keypad_Animation", true);
        if (4 == keypadType) {
            intent.putExtra("mTK_new_type_keyboard", 2);
        }
        return intent;
    }

    private final ITransKeyActionListenerEx transKeyListenerEx = new ITransKeyActionListenerEx() {
        @Override
        public void input(int type) {
            String current = activeInput.getText().toString();
            switch (type) {
                case 0: {
                    if (current == null || current.length() == 0) {
                        current = "0";
                    } else {
                        current += "0";
                    }
                    activeInput.setText(current);
                    break;
                }
                case 1: {
                    if (current == null || current.length() == 0 || current.length() == 1) {
                        current = "";
                    } else {
                        current = current.substring(0, current.length() - 1);
                    }
                    activeInput.setText(current);
                    break;
                }
                case 2: {
                    current = "";
                    activeInput.setText(current);
                    break;
                }
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1002) {
            Message message;
            String object;
            if (resultCode == RESULT_OK) {
                String cid = data.getStringExtra("auth.cid");
                NTLog.i(TAG, "NTApp.REQ_CODE_AUTH_SMS " + cid);
                if(NTString.isEmpty(cid)) {
                    String errorCode = data.getStringExtra("auth.code");
                    String errorMessage = data.getStringExtra("auth.message");
                    // The error code, message and fail count are read, but the empty-cid case
                    // still shows only the mismatch dialog.
                    String failCount = data.getStringExtra("auth.failcount");
                    showPhoneMismatchDialog();
                } else if(cid.equals(dataManager.device.ctn)) {
                    message = handler.obtainMessage(msgSuccess);
                    message.arg1 = msgStartAuth;
                    object = "";
                    message.obj = object;
                    handler.sendMessage(message);
                } else {
                    showPhoneMismatchDialog();
                }
            } else {
                message = handler.obtainMessage(msgFail);
                message.arg1 = msgStartAuth;
                object = "취소되었습니다.";
                message.obj = object;
                handler.sendMessage(message);
            }
        } else {
            NTLog.v(TAG, "onActivityResult(" + requestCode + ", " + resultCode + ", data)");
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // FLAG_SECURE keeps the window out of screenshots and off non-secure displays while
        // passcodes are entered.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_passcode);

        // Not cancelable, so the user cannot dismiss the spinner while a request is pending.
        progressDialog = new ProgressDialog(this, R.style.AppDialog_Transparent);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(false);

        leftTitleButton = findViewById(R.id.btn_title_left);
        leftTitleButton.setOnClickListener(clickListener);
        leftTitleButton.setVisibility(View.INVISIBLE);

        rightTitleButton = findViewById(R.id.btn_title_right);
        rightTitleButton.setOnClickListener(clickListener);
        rightTitleButton.setVisibility(View.VISIBLE);

        titleText = findViewById(R.id.tv_title);
        titleText.setText(R.string.appcode_title);
        titleText.setVisibility(View.VISIBLE);

        step02Layout = findViewById(R.id.rl_step_02);
        signinLayout = findViewById(R.id.ll_signin_03);
        signinIcon = findViewById(R.id.iv_signin_03);
        signinTitle = findViewById(R.id.tv_signin_03_01);
        signinDescription = findViewById(R.id.tv_signin_03_02);
        passcodeInput1 = findViewById(R.id.et_signin_04_01);
        passcodeInput2 = findViewById(R.id.et_signin_04_02);
        confirmLayout = findViewById(R.id.ll_signin_04_03);
        confirmText = findViewById(R.id.tv_signin_04_03);
        negativeButton = findViewById(R.id.btn_negative);
        positiveButton = findViewById(R.id.btn_positive);

        // Leaving dataManager null makes the first onResume run the one-time setup and the first
        // invalidate.
        step = stepInitial;
        dataManager = null;
        restClient = null;
    }

    @Override
    public void onDestroy() {
        // Dismisses a dialog that may still be showing from a pending request, so it does not stay
        // attached to the destroyed window.
        if(progressDialog != null) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs only once, because it sets dataManager. Later resumes, such as the return from the
        // verification page, keep the current step instead of restarting the flow.
        if(dataManager == null) {
            dataManager = DataManager.getInstance(this);
            restClient = WasRestClient.getInstance(this);
            initViews();
            invalidate();
        }
    }

}
