/*
 * Runs a sign-up flow across several screens: agreement with account number and password, phone
 * identity check, PIN entry, and a done screen that hands off to login. Clicks and network
 * callbacks all post Messages to messageHandler. It dispatches request methods, then handleSuccess
 * or handleFail, keyed by the request code carried in arg1. handleSuccess either queues the next
 * request (salt search then account certify; admission then service login then PIN register) or
 * advances the screen through invalidateStep. Secure-keypad entries arrive through TransKey
 * listeners into KeyInputState objects, and only their cipher text is sent to the server. The step
 * and agreeFlags fields and the shared DataManager carry state between these paths.
 */
package com.lantelin.offmessenger.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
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
import com.lantelin.offmessenger.ext.rest.dao.ItemAccount;
import com.lantelin.offmessenger.ext.rest.dao.ItemAccountTx;
import com.lantelin.offmessenger.ext.rest.dao.ItemCommon;
import com.lantelin.offmessenger.ext.rest.dao.ItemCommonS;
import com.lantelin.offmessenger.ext.rest.dao.ItemCustomer;
import com.lantelin.offmessenger.ext.rest.dao.ItemDeviceS;
import com.lantelin.offmessenger.ext.rest.dao.ItemParam;
import com.lantelin.offmessenger.ext.rest.dao.ItemPass;
import com.lantelin.offmessenger.ext.rest.dao.ItemPassTx;
import com.lantelin.offmessenger.ext.rest.dao.ReqAcctCertify;
import com.lantelin.offmessenger.ext.rest.dao.ReqAdmission;
import com.lantelin.offmessenger.ext.rest.dao.ReqLogin;
import com.lantelin.offmessenger.ext.rest.dao.ReqPassRegister;
import com.lantelin.offmessenger.ext.rest.dao.ReqSaltSearch;
import com.lantelin.offmessenger.ext.rest.dao.RspCommon;
import com.lantelin.offmessenger.ext.rest.dao.RspCommonSalt;
import com.lantelin.offmessenger.ext.support.NTLog;
import com.lantelin.offmessenger.ext.support.NTPreference;
import com.lantelin.offmessenger.ext.support.NTString;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import unnamed.CommonDialog;

/**
 * Holds the widgets, the secure keypad controller and one input state per secure field.
 * dataManager and restClient stay null until the first onResume, which uses that null as its
 * signal to run the one-time setup.
 */
public class SigninActivity extends AuthCompatActivity {

    public static final String logTag = SigninActivity.class.getSimpleName();

    // CONST. : STEP
    public final int stepZero = 0;
    /**
     * Values of step. invalidateStep reads the current value, shows the screen that follows it and
     * moves step one ahead. stepZero shows the agreement screen and sets stepOne; stepOne shows
     * phone auth and sets stepTwo; stepTwo shows PIN entry and sets stepThree; stepThree shows the
     * done screen and sets stepFour. So after each call, step names the screen on display.
     */
    public final int stepOne = 1;
    public final int stepTwo = 2;
    public final int stepThree = 3;
    public final int stepFour = 4;

    // CONST. : FLAG
    public final int flagAllAgree = 16;
    /**
     * Values of agreeFlags. An agreement bit records which item opened the agreement page.
     * onResume adds flagSet, the low bit, on return to mark the page as seen, and after that the
     * toggles act directly. Example: a first tap on all-agree stores 16; returning makes it 17; 17
     * & flagSet is 1, so every later tap toggles.
     */
    public final int flagCollectAgree = 32;
    public final int flagThirdAgree = 64;
    public final int flagNone = 0;
    public final int flagSet = 1;

    // CTRL. : LAYOUT WIDGET

    public ProgressDialog progressDialog;
    public TextView titleText;
    public TextView subtitleText;
    public ImageButton titleLeftButton;
    public ImageButton titleRightButton;
    public TextView titleView;
    public ScrollView scrollContainer;
    public RelativeLayout stepZeroLayout;
    public TextView stepOneNumber;
    public TextView stepTwoNumber;
    public TextView stepThreeNumber;
    public Button negativeButton;
    public Button positiveButton;
    public RelativeLayout stepOneLayout;
    public ImageButton allAgreeButton;
    public RelativeLayout agreeRowOne;
    public ImageButton agreeButtonTwo;
    public ImageButton agreeDetailButton;
    public RelativeLayout agreeRowThree;
    public ImageButton agreeButtonThree;
    public EditText accountEdit;
    public EditText passwordEdit;
    public RelativeLayout stepTwoLayout;
    public RelativeLayout cellphoneAuthLayout;
    public ImageView authIcon;
    public TextView authTitle;
    public TextView authDescription;
    public EditText pinEdit;
    public EditText pinConfirmEdit;
    public LinearLayout pinMismatchLayout;
    public TextView pinMismatchText;
    public RelativeLayout stepThreeLayout;

    // CTRL. : CUSTOM WIDGET

    public RelativeLayout inputLayout;
    /**
     * Widgets handed to TransKeyCtrl.init. inputEdit takes focus while the keypad is up, and
     * keypadContainer holds the keypad and is the view scrolled into sight once it opens.
     */
    public EditText inputEdit;
    public HorizontalScrollView keyScroll;
    public LinearLayout keyLayout;
    public ImageButton clearAllButton;
    public FrameLayout keypadContainer;
    public RelativeLayout keypadBalloon;

    // CTRL. : MEMBER DATA

    public int step;
    /**
     * Starts at flagNone; openAgreeInfo overwrites it with an agreement bit, and onResume adds
     * flagSet after the agreement page returns.
     */
    public int agreeFlags;
    /**
     * Mirrors the keypad container's visibility as View.GONE or View.VISIBLE. touchListener,
     * showSecureKeypad and onBackPressed read it to avoid opening a second keypad and to decide
     * what back does. It becomes VISIBLE only when the delayed runnable in showSecureKeypad runs,
     * 100 ms after the keypad is shown.
     */
    public int keyboard;
    /**
     * Created once in initKeypad and re-initialized for each field in showSecureKeypad;
     * ClearAllData on it wipes buffered keypad input on every reset path.
     */
    public TransKeyCtrl transKeyCtrl;
    /**
     * The field and the state that the open keypad writes to. showSecureKeypad sets them, and both
     * TransKey listeners read them, so only one field receives keypad input at a time.
     */
    public EditText activeEdit;
    public KeyInputState activeState;
    /**
     * One state per secure field. touchListener replaces a state with a new empty object each time
     * that field's keypad opens. The failure and mismatch paths set them to null, so the checks in
     * onClickPositive fail until the user types again.
     */
    public KeyInputState passwordState;
    public KeyInputState pinState;
    public KeyInputState pinConfirmState;
    /**
     * Shared app-wide data: account, device, customer, session, chat and pass records, plus
     * transaction ids, the secure key and the PIN rule used here.
     */
    public DataManager dataManager;
    public WasRestClient restClient;

    /**
     * Result of one keypad entry. done() fills cipherData and secureKey from the keypad's result
     * Intent, then fills plainData by decrypting them. cipherData is what goes to the server as
     * account password or PIN code; plainData is used only for local PIN checks.
     */
    public class KeyInputState {
        public String cipherData;
        public byte[] secureKey;
        public String plainData;

        private KeyInputState() {
        }
    }

    public void showToast(String text) {
        // Ignores null or empty text, so server messages can be passed through unchecked.
        if (null != text && !text.isEmpty()) {
            Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
        }
    }

    public void showToastRes(int strId) {
        Toast.makeText(this, strId, Toast.LENGTH_SHORT).show();
    }

    /**
     * One listener for every clickable widget, dispatching by view id. Screens turn an action off
     * by setting the listener to null as well as disabling the button, so a button reaches here
     * only while its screen allows it.
     */
    public final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
            case R.id.btn_signin_01_01:
                toggleAllAgree();
                break;
            case R.id.btn_signin_01_02:
                toggleCollectAgree();
                break;
            // The detail link always opens the agreement page. If flagSet is already set it is
            // kept, giving 65, which matches none of onResume's exact checks, so nothing toggles
            // on return. Otherwise 64 is stored, and onResume turns it into 65 and runs a toggle.
            case R.id.btn_signin_01_02_go:
                int flag = (agreeFlags & flagSet);
                openAgreeInfo((flagSet == flag) ? (flagThirdAgree + flagSet) : flagThirdAgree);
                break;
            case R.id.btn_signin_01_03:
                toggleThirdAgree();
                break;
            case R.id.ll_signin_03:
                onClickCellphoneAuth();
                break;
            case R.id.btn_negative:
                onClickNegative();
                break;
            case R.id.btn_positive:
                onClickPositive();
                break;
            case R.id.btn_title_left:
                onClickTitleLeft();
                break;
            case R.id.btn_title_right:
                onClickTitleRight();
                break;
            }
        }
    };

    // CTRL. : CUSTOM INIT

    private void initKeypad() {
        // Runs once, from the first onResume. It looks up the keypad widgets, starts with the
        // keypad hidden and builds the controller.
        inputLayout = findViewById(R.id.inputlayout01);
        inputEdit = inputLayout.findViewById(R.id.editText);
        keyScroll = inputLayout.findViewById(R.id.keyscroll);
        keyLayout = inputLayout.findViewById(R.id.keylayout);
        clearAllButton = inputLayout.findViewById(R.id.clearall);
        keypadContainer = findViewById(R.id.keypadContainer);
        keypadBalloon = findViewById(R.id.keypadBallon);
        // keypadContainer.GONE is the static View.GONE read through an instance, so keyboard holds
        // the same constants that touchListener compares against.
        keyboard = keypadContainer.GONE;
        keypadContainer.setVisibility(keypadContainer.GONE);
        try {
            // A constructor exception is only logged, and transKeyCtrl stays unset.
            transKeyCtrl = new TransKeyCtrl(this);
        } catch (Exception e) {
            NTLog.printStackTrace(e);
        }
    }

    // CTRL. : ACTION MODE

    private void hideKeypad() {
        // Acts only while the keypad is not already hidden. ClearAllData wipes the keypad's
        // buffered input before the container is hidden. done() has already copied its result out
        // by the time it calls here.
        if (keyboard != keypadContainer.GONE) {
            transKeyCtrl.ClearAllData();
            keyboard = keypadContainer.GONE;
            keypadContainer.setVisibility(keypadContainer.GONE);
        }
    }

    // CTRL. : MESSSAGE FUNCTION

    public final int noneCode = 0;

    /**
     * What codes for messageHandler. Request codes also travel in arg1 of msgSuccess and msgFail,
     * so handleSuccess and handleFail know which request finished. noneCode, turned into the
     * string "0", is the error code reported when no server code could be read.
     */
    public final int msgStartAuth = 101;
    public final int msgStartLogin = 201;
    public final int msgSaltSearch = 401;
    public final int msgAcctCertify = 402;
    public final int msgAdmission = 403;
    public final int msgServiceLogin = 410;
    public final int msgPassRegister = 411;
    public final int msgSuccess = 800;
    public final int msgFail = 900;

    /**
     * With blank true it reposts reqCode as an empty message, which runs that request again; the
     * session re-login uses this. Otherwise it posts msgFail with arg1 set to reqCode and obj set
     * to "[code]\ntext". For example, code "0" with text "timeout" becomes "[0]\ntimeout". It only
     * posts, so the work runs later in handleMessage.
     */
    private void sendResult(boolean blank, int reqCode, String msgCode, String msgText) {
        if (blank) {
            messageHandler.sendEmptyMessage(reqCode);
        } else {
            Message msg = messageHandler.obtainMessage(msgFail);
            msg.arg1 = reqCode;
            msg.obj = String.format("[%s]\n%s", msgCode, msgText);
            messageHandler.sendMessage(msg);
        }
    }

    /**
     * Central dispatcher: every request, navigation and result goes through here by what code.
     * Messages sent with sendEmptyMessage carry arg1 0 and obj null, and the request methods do
     * not depend on them. The no-argument Handler constructor binds it to the looper of the thread
     * that creates the activity.
     */
    public final Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
            case msgSaltSearch:
                requestSaltSearch(msg.arg1, msg.obj);
                break;
            case msgAcctCertify:
                requestAcctCertify(msg.arg1, msg.obj);
                break;
            case msgAdmission:
                requestAdmission(msg.arg1, msg.obj);
                break;
            case msgStartAuth:
                startAuthCellphone(msg.arg1, msg.obj);
                break;
            case msgServiceLogin:
                requestServiceLogin(msg.arg1, msg.obj);
                break;
            case msgPassRegister:
                requestPassRegister(msg.arg1, msg.obj);
                break;
            case msgStartLogin:
                startLogin(msg.arg1, msg.obj);
                break;
            case msgSuccess:
                handleSuccess(msg.arg1, msg.obj);
                break;
            case msgFail:
                handleFail(msg.arg1, msg.obj);
                break;
            }
        }
    };

    // INTERFACE : CTRL.

    private void invalidateStep() {
        // Called at first resume, then by handleSuccess after account certify, phone auth and PIN
        // register; each call advances one screen. For stepFour, or any other value, it only logs.
        switch (step) {
        case stepZero:
            showStepAgree();
            break;
        case stepOne:
            showStepAuth();
            break;
        case stepTwo:
            showStepPin();
            break;
        case stepThree:
            showStepDone();
            break;
        default:
            NTLog.w(logTag, "_invalidate() skipped with STEP_" + step);
            break;
        }
    }

    private void showStepAuth() {
        // Phone-auth screen. The positive button stays disabled with no listener, so this screen
        // is left only through a click on the cellphone layout. A successful auth from there
        // reaches handleSuccess(msgStartAuth) and then showStepPin.
        step = stepTwo;

        stepOneNumber.setBackgroundResource(R.drawable.icon_join_bg_number_01);
        stepTwoNumber.setBackgroundResource(R.drawable.icon_join_bg_number_02);
        stepThreeNumber.setBackgroundResource(R.drawable.icon_join_bg_number_01);

        titleText.setText(R.string.signin_00_02);
        subtitleText.setText(R.string.signin_00_02_01);
        subtitleText.setVisibility(View.VISIBLE);

        stepOneLayout.setVisibility(View.GONE);
        stepTwoLayout.setVisibility(View.VISIBLE);
        stepThreeLayout.setVisibility(View.GONE);

        cellphoneAuthLayout.setOnClickListener(clickListener);
        authIcon.setImageResource(R.drawable.icon_confirm_cellphone);
        authTitle.setVisibility(View.VISIBLE);
        authTitle.setText(R.string.signin_03_01_r);
        authTitle.setTextColor(getResources().getColor(R.color.txt_accent_r_2));

        String message = getResources().getString(R.string.signin_03_02);
        // Html.fromHtml lets the string resource carry markup that the TextView then renders.
        Spanned spanned = Html.fromHtml(message);

        authDescription.setText(spanned);

        negativeButton.setText(R.string.btn_finish);
        negativeButton.setVisibility(View.VISIBLE);
        negativeButton.setEnabled(true);
        negativeButton.setOnClickListener(clickListener);

        positiveButton.setText(R.string.btn_signin_do);
        positiveButton.setVisibility(View.VISIBLE);
        positiveButton.setEnabled(false);
        positiveButton.setOnClickListener(null);
    }

    private void showStepPin() {
        // PIN screen. It reuses stepTwoLayout, still visible from the auth screen, and leaves the
        // step numbers unchanged. The auth row switches to its done look and loses its click, and
        // both PIN fields open the secure keypad through touchListener. The positive button is
        // enabled only by done(), once both fields hold input.
        step = stepThree;

        cellphoneAuthLayout.setOnClickListener(null);
        authIcon.setImageResource(R.drawable.icon_confirm_finger);
        authTitle.setVisibility(View.VISIBLE);
        authTitle.setText(R.string.signin_03_01);
        authTitle.setTextColor(getResources().getColor(R.color.txt_accent_b));
        String message = getResources().getString(R.string.signin_03_02);
        Spanned spanned = Html.fromHtml(message);
        authDescription.setText(spanned);
        authDescription.setText(R.string.signin_03_03);

        pinEdit.setOnTouchListener(touchListener);
        pinConfirmEdit.setOnTouchListener(touchListener);
        pinMismatchLayout.setVisibility(View.INVISIBLE);

        negativeButton.setText(R.string.btn_finish);
        negativeButton.setVisibility(View.VISIBLE);
        negativeButton.setEnabled(true);
        negativeButton.setOnClickListener(clickListener);

        positiveButton.setText(R.string.btn_signin_do);
        positiveButton.setVisibility(View.VISIBLE);
        positiveButton.setEnabled(false);
        positiveButton.setOnClickListener(null);
    }

    private void showStepAgree() {
        // Agreement and account screen. The positive button is enabled only when both agreements
        // are selected and both the account and password fields are non-empty. The same check is
        // repeated on account text change, on account touch, in each toggle and in keypad done,
        // because each of these can change one of the four inputs.
        step = stepOne;

        stepOneNumber.setBackgroundResource(R.drawable.icon_join_bg_number_02);
        stepTwoNumber.setBackgroundResource(R.drawable.icon_join_bg_number_01);
        stepThreeNumber.setBackgroundResource(R.drawable.icon_join_bg_number_01);

        titleText.setText(R.string.signin_00_01);
        subtitleText.setText(R.string.signin_00_01_01);
        subtitleText.setVisibility(View.VISIBLE);

        stepOneLayout.setVisibility(View.VISIBLE);
        stepTwoLayout.setVisibility(View.GONE);
        stepThreeLayout.setVisibility(View.GONE);

        allAgreeButton.setSelected(false);
        allAgreeButton.setOnClickListener(clickListener);
        agreeRowOne.setVisibility(View.VISIBLE);
        agreeButtonTwo.setSelected(false);
        agreeButtonTwo.setOnClickListener(clickListener);
        agreeDetailButton.setOnClickListener(clickListener);
        agreeRowThree.setVisibility(View.VISIBLE);
        agreeButtonThree.setSelected(false);
        agreeButtonThree.setOnClickListener(clickListener);
        // Rechecks the positive-button rule on every edit of the account number.
        accountEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (agreeButtonTwo.isSelected() && agreeButtonThree.isSelected() && !NTString.isEmpty(accountEdit.getText().toString()) && !NTString.isEmpty(passwordEdit.getText().toString())) {
                    positiveButton.setEnabled(true);
                    positiveButton.setOnClickListener(clickListener);
                } else {
                    positiveButton.setEnabled(false);
                    positiveButton.setOnClickListener(null);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Rechecks the same rule on touch-down and returns false, so the account field keeps
        // normal touch handling and the system keyboard. The password field below opens the secure
        // keypad instead.
        accountEdit.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (agreeButtonTwo.isSelected() && agreeButtonThree.isSelected() && !NTString.isEmpty(accountEdit.getText().toString()) && !NTString.isEmpty(passwordEdit.getText().toString())) {
                        positiveButton.setEnabled(true);
                        positiveButton.setOnClickListener(clickListener);
                    } else {
                        positiveButton.setEnabled(false);
                        positiveButton.setOnClickListener(null);
                    }
                }
                return false;
            }

        });
        // The password is entered only through the secure keypad, which fills the field with
        // placeholder digits.
        passwordEdit.setOnTouchListener(touchListener);

        negativeButton.setText(R.string.btn_finish);
        negativeButton.setVisibility(View.VISIBLE);
        negativeButton.setEnabled(true);
        negativeButton.setOnClickListener(clickListener);

        positiveButton.setText(R.string.btn_auth_acnt);
        positiveButton.setVisibility(View.VISIBLE);
        positiveButton.setEnabled(false);
        positiveButton.setOnClickListener(null);
    }

    private void showStepDone() {
        // Final screen. It hides the title back button and the cancel button, and the positive
        // button now sends msgStartLogin. invalidateStep has no case for stepFour, so no screen
        // follows this one.
        step = stepFour;

        titleLeftButton.setVisibility(View.INVISIBLE);

        stepOneNumber.setBackgroundResource(R.drawable.icon_join_bg_number_01);
        stepTwoNumber.setBackgroundResource(R.drawable.icon_join_bg_number_01);
        stepThreeNumber.setBackgroundResource(R.drawable.icon_join_bg_number_02);

        titleText.setText(R.string.signin_00_03);
        subtitleText.setText(R.string.signin_00_01_01);
        subtitleText.setVisibility(View.GONE);

        stepOneLayout.setVisibility(View.GONE);
        stepTwoLayout.setVisibility(View.GONE);
        stepThreeLayout.setVisibility(View.VISIBLE);

        negativeButton.setText(R.string.btn_finish);
        negativeButton.setVisibility(View.GONE);

        positiveButton.setText(R.string.btn_signin_done);
        positiveButton.setVisibility(View.VISIBLE);
        positiveButton.setEnabled(true);
        positiveButton.setOnClickListener(clickListener);
    }

    // INTERFACE : LOCAL FUNCTION

    private void showCancelDialog() {
        // Confirmation before leaving. The no-button callback finishes the activity, and the
        // yes-button callback does nothing.
        CommonDialog.CaptionClickListener captionClickListener = new CommonDialog.CaptionClickListener() {

            @Override
            public void yesButtonClick() {
            }

            @Override
            public void noButtonClick() {
                finish();
            }
        };
        CommonDialog.showDialog(this, false, CommonDialog.NO_ICON, false, getResources().getString(R.string.popup_signin_cancel), null, null, getResources().getString(R.string.btn_cancel), getResources().getString(R.string.btn_confirm), captionClickListener);
    }

    private void toggleCollectAgree() {
        // Until an agreement page has been seen (flagSet clear), a tap opens the page instead of
        // toggling. Selecting this item also selects all-agree when the third item is already
        // selected; clearing it always clears all-agree.
        if (flagSet != (agreeFlags & flagSet)) {
            openAgreeInfo(flagCollectAgree);
        } else {
            if (!agreeButtonTwo.isSelected()) {
                agreeButtonTwo.setSelected(true);
                if (agreeButtonThree.isSelected()) {
                    allAgreeButton.setSelected(true);
                }
            } else {
                agreeButtonTwo.setSelected(false);
                allAgreeButton.setSelected(false);
            }

            if (agreeButtonTwo.isSelected() && agreeButtonThree.isSelected() && !NTString.isEmpty(accountEdit.getText().toString()) && !NTString.isEmpty(passwordEdit.getText().toString())) {
                positiveButton.setEnabled(true);
                positiveButton.setOnClickListener(clickListener);
            } else {
                positiveButton.setEnabled(false);
                positiveButton.setOnClickListener(null);
            }
        }
    }

    private void openAgreeInfo(int flag) {
        // Stores which item asked for the page so that onResume can act on return. The page is
        // started by an implicit action string, so some activity must declare that action, or
        // startActivity throws ActivityNotFoundException.
        agreeFlags = flag;
        startActivity(new Intent("com.lantelin.offmessenger.action.AGREE_INFO"));
    }

    private void toggleThirdAgree() {
        // Unlike the other toggles, this one does not require an agreement page first. It mirrors
        // the selection into the boolean preference under the key shown; toggleAllAgree writes the
        // same key, and the first resume resets it to false.
        if (!agreeButtonThree.isSelected()) {
            agreeButtonThree.setSelected(true);
            if (agreeButtonTwo.isSelected()) {
                allAgreeButton.setSelected(true);
            }
            NTPreference.getInstance().putBoolean(this, "_dbwm_vntldkffla", true);
        } else {
            agreeButtonThree.setSelected(false);
            allAgreeButton.setSelected(false);
            NTPreference.getInstance().putBoolean(this, "_dbwm_vntldkffla", false);
        }

        if (agreeButtonTwo.isSelected() && agreeButtonThree.isSelected() && !NTString.isEmpty(accountEdit.getText().toString()) && !NTString.isEmpty(passwordEdit.getText().toString())) {
            positiveButton.setEnabled(true);
            positiveButton.setOnClickListener(clickListener);
        } else {
            positiveButton.setEnabled(false);
            positiveButton.setOnClickListener(null);
        }
    }

    /**
     * First network step after the agreement screen. It fetches the account's salt and stores it
     * in dataManager.account.salt for requestAcctCertify, which handleSuccess queues next.
     */
    private void requestSaltSearch(int awaken, Object argv) {

        Callback<RspCommonSalt> callback = new Callback<RspCommonSalt>() {
            @Override
            public void onResponse(Call<RspCommonSalt> call, Response<RspCommonSalt> response) {

                // Defaults reported when the reply is not a JSON body with a resultCode: code "0"
                // and a fixed message. The Content-Type header must equal "application/json"
                // exactly; a value with a charset parameter fails the check and ends with these
                // defaults.
                String errorCode = noneCode + "";
                String errorMessage = "통신에러";
                try {
                    if ("application/json".equals(response.headers().get("Content-Type"))) {

                        if (null != response.body()) {
                            if (null != response.body().resultCode) {

                                errorCode = response.body().resultCode;
                                errorMessage = response.body().resultMsg;

                                // A session-end code is handled inside _handleERR_SESSION_END,
                                // which logs in again and reposts this request, so this callback
                                // returns without reporting.
                                if (!_handleERR_SESSION_END(msgSaltSearch, errorCode, errorMessage)) {

                                    if (WasRestClient.NO_ERROR.equals(errorCode)) {
                                        dataManager.account.salt = response.body().resultData.account.salt;
                                        Message msg = messageHandler.obtainMessage(msgSuccess);
                                        msg.arg1 = msgSaltSearch;
                                        msg.obj = "";
                                        messageHandler.sendMessage(msg);
                                        return;
                                    }
                                } else {
                                    return;
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    // Any exception while reading the body, for example a null resultData, becomes
                    // the reported message.
                    NTLog.printStackTrace(e);
                    errorMessage = e.toString();
                }

                // Reached by every path that did not return above, including a resultCode other
                // than NO_ERROR.
                sendResult(false, msgSaltSearch, errorCode, errorMessage);
            }

            @Override
            public void onFailure(Call<RspCommonSalt> call, Throwable t) {

                String errorCode = noneCode + "";
                String errorMessage = t.toString();
                NTLog.printStackTrace(t);

                sendResult(false, msgSaltSearch, errorCode, errorMessage);
            }
        };

        // Without an account there is nothing to search. Returning here posts nothing, so no
        // spinner or toast appears.
        if (null == dataManager.account) {
            NTLog.w(logTag, "MSG_API_SALT_SEARCH skip with no account!");
            return;
        }

        progressDialog.show();

        ReqSaltSearch req = new ReqSaltSearch();
        req.common = new ItemCommon();
        req.common.apiId = "CLIENT_SALT_SEARCH";
        req.common.device = dataManager.device;
        req.param = new ItemParam();
        req.param.account = new ItemAccountTx();
        // Dashes are stripped before sending: "123-456-78" becomes "12345678".
        req.param.account.number = dataManager.account.number.replaceAll("-", "");

        String txId = dataManager.getTransactionId(null);
        Call<RspCommonSalt> service = restClient.mService.postSALT_SEARCH(txId, req);
        service.enqueue(callback);
    }

    /**
     * Verifies the account number, the keypad-encrypted password and the salt from the salt
     * search, together with the device's phone number. Success advances to phone auth through
     * handleSuccess; known failure codes branch to their own dialogs or straight to phone auth.
     */
    private void requestAcctCertify(int awaken, Object argv) {

        Callback<RspCommonSalt> callback = new Callback<RspCommonSalt>() {
            @Override
            public void onResponse(Call<RspCommonSalt> call, Response<RspCommonSalt> response) {

                String errorCode = noneCode + "";
                String errorMessage = "통신에러";
                try {
                    if ("application/json".equals(response.headers().get("Content-Type"))) {

                        if (null != response.body()) {
                            if (null != response.body().resultCode) {

                                errorCode = response.body().resultCode;
                                errorMessage = response.body().resultMsg;

                                if (!_handleERR_SESSION_END(msgAcctCertify, errorCode, errorMessage)) {

                                    // the phone check (4Z001001, 4Z001002) needs the customer too
                                    if (null != response.body().resultData && null != response.body().resultData.customer) {
                                        dataManager.customer = response.body().resultData.customer;
                                    }
                                    if (WasRestClient.NO_ERROR.equals(errorCode)) {
                                        Message msg = messageHandler.obtainMessage(msgSuccess);
                                        msg.arg1 = msgAcctCertify;
                                        msg.obj = "";
                                        messageHandler.sendMessage(msg);
                                        return;
                                    }

                                    // These server codes are handled by their own dialogs or flows
                                    // and return without sendResult, so the spinner is closed here.
                                    progressDialog.dismiss();
                                    // Codes are compared after trim. 4F001001 shows the
                                    // no-customer dialog, 4F001002 the wrong-password dialog,
                                    // 4Z001001 starts phone auth directly, 4Z001002 shows the
                                    // phone-mismatch dialog, whose button also starts phone auth,
                                    // and 4Z001003 shows the no-partner dialog.
                                    if ("4F001001".equals(errorCode.trim())) {
                                        showNoCustomerDialog();
                                        return;
                                    }

                                    if ("4F001002".equals(errorCode.trim())) {
                                        showAccountPasswordErrorDialog(errorMessage);
                                        return;
                                    }

                                    if ("4Z001001".equals(errorCode.trim())) {
                                        // step is still stepOne here. A successful phone auth then
                                        // runs handleSuccess, then invalidateStep, then
                                        // showStepAuth, which puts up the phone-auth screen.
                                        messageHandler.sendEmptyMessage(msgStartAuth);
                                        return;
                                    }

                                    if ("4Z001002".equals(errorCode.trim())) {
                                        showPhoneMismatchDialog();
                                        return;
                                    }

                                    if ("4Z001003".equals(errorCode.trim())) {
                                        showNoPartnerDialog();
                                        return;
                                    }
                                } else {
                                    return;
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    NTLog.printStackTrace(e);
                    errorMessage = e.toString();
                }

                // Codes not listed above fall through to handleFail, which clears the password so
                // it must be typed again.
                sendResult(false, msgAcctCertify, errorCode, errorMessage);
            }

            @Override
            public void onFailure(Call<RspCommonSalt> call, Throwable t) {

                String errorCode = noneCode + "";
                String errorMessage = t.toString();
                NTLog.printStackTrace(t);

                sendResult(false, msgAcctCertify, errorCode, errorMessage);
            }
        };

        progressDialog.show();

        ReqAcctCertify req = new ReqAcctCertify();
        req.common = new ItemCommon();
        req.common.apiId = "CLIENT_ACCT_CERTIFY";
        req.common.device = dataManager.device;
        req.param = new ItemParam();
        req.param.account = new ItemAccountTx();
        req.param.account.number = dataManager.account.number.replaceAll("-", "");
        // password is the keypad cipher text stored by done(), not the typed digits. salt must
        // already be filled in by requestSaltSearch.
        req.param.account.password = dataManager.account.password;
        req.param.account.salt = dataManager.account.salt;
        req.param.customer = new ItemCustomer();
        // The device's own ctn is sent as the customer phone number.
        req.param.customer.phoneNumber = dataManager.device.ctn;

        String txId = dataManager.getTransactionId(null);
        Call<RspCommonSalt> service = restClient.mService.postACCT_CERTIFY(txId, req);
        service.enqueue(callback);
    }

    /**
     * Runs after the PIN pair passes the local checks. Success queues requestServiceLogin. Code
     * 4F001001 here leads to showSamePasswordDialog, which clears the PIN fields; the same code
     * means something else in requestAcctCertify.
     */
    private void requestAdmission(int awaken, Object argv) {

        Callback<RspCommon> callback = new Callback<RspCommon>() {
            @Override
            public void onResponse(Call<RspCommon> call, Response<RspCommon> response) {

                String errorCode = noneCode + "";
                String errorMessage = "통신에러";
                try {
                    if ("application/json".equals(response.headers().get("Content-Type"))) {

                        if (null != response.body()) {
                            if (null != response.body().resultCode) {

                                errorCode = response.body().resultCode;
                                errorMessage = response.body().resultMsg;

                                if (!_handleERR_SESSION_END(msgAdmission, errorCode, errorMessage)) {

                                    if (WasRestClient.NO_ERROR.equals(errorCode)) {
                                        Message msg = messageHandler.obtainMessage(msgSuccess);
                                        msg.arg1 = msgAdmission;
                                        msg.obj = "";
                                        messageHandler.sendMessage(msg);
                                        return;
                                    }

                                    if ("4F001001".equals(errorCode.trim())) {
                                        showSamePasswordDialog();
                                        return;
                                    }
                                } else {
                                    return;
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    NTLog.printStackTrace(e);
                    errorMessage = e.toString();
                }

                sendResult(false, msgAdmission, errorCode, errorMessage);
            }

            @Override
            public void onFailure(Call<RspCommon> call, Throwable t) {

                String errorCode = noneCode + "";
                String errorMessage = t.toString();
                NTLog.printStackTrace(t);

                sendResult(false, msgAdmission, errorCode, errorMessage);
            }
        };

        progressDialog.show();

        ArrayList<String> agrees = new ArrayList<String>();

        ReqAdmission req = new ReqAdmission();
        req.common = new ItemCommon();
        req.common.apiId = "CLIENT_ADMISSION";
        req.common.device = dataManager.device;
        req.param = new ItemParam();
        req.param.udid = dataManager.device.udid;
        req.param.customer = new ItemCustomer();
        // Relies on dataManager.customer having been saved from the account-certify reply.
        req.param.customer.custNo = dataManager.customer.custNo;
        req.param.customer.name = dataManager.customer.name;
        req.param.customer.phoneNumber = dataManager.device.ctn;
        req.param.customer.termAgree = agrees;

        String txId = dataManager.getTransactionId(null);
        Call<RspCommon> service = restClient.mService.postADMISSION(txId, req);
        service.enqueue(callback);
    }

    private void showNoCustomerDialog() {
        // The yes callback finishes the activity; the no callback leaves the user on the account
        // screen.
        CommonDialog.CaptionClickListener captionClickListener = new CommonDialog.CaptionClickListener() {

            @Override
            public void yesButtonClick() {
                finish();
            }

            @Override
            public void noButtonClick() {
            }
        };

        String textTitle = "사용자인증실패";
        String textMessage = "입력하신 계좌인증정보로 등록된\n고객정보가 없습니다.";
        String textHelper = "계좌정보를 재확인 후 다시 입력해 주세요.";
        CommonDialog.showDialog(this, false, R.drawable.icon_popup_info, false, textTitle, textMessage, textHelper, getResources().getString(R.string.btn_finish_app), getResources().getString(R.string.btn_close), captionClickListener);
    }

    private void showAccountPasswordErrorDialog(String message) {
        CommonDialog.CaptionClickListener captionClickListener = new CommonDialog.CaptionClickListener() {

            @Override
            public void yesButtonClick() {
                finish();
            }

            @Override
            public void noButtonClick() {
            }
        };

        // Falls back to a fixed text when the server message is null or blank.
        if (null == message || NTString.isEmpty(message.trim())) {
            message = "입력하신 비밀번호가 틀립니다. 확인 후 다시 입력하세요.";
        }
        String textTitle = "계좌비밀번호 오류안내";
        String textMessage = message;
        String textHelper = null;
        CommonDialog.showDialog(this, false, R.drawable.icon_popup_info, false, textTitle, textMessage, textHelper, getResources().getString(R.string.btn_finish_app), getResources().getString(R.string.btn_close), captionClickListener);
    }

    private void showPasswordBlockedDialog(String message) {
        CommonDialog.CaptionClickListener captionClickListener = new CommonDialog.CaptionClickListener() {

            @Override
            public void yesButtonClick() {
                finish();
            }

            @Override
            public void noButtonClick() {
            }
        };

        if (null == message || NTString.isEmpty(message.trim())) {
            message = "입력하신 비밀번호가 틀립니다.\n더 이상 서비스 이용이 불가능합니다.";
        }
        String textTitle = "계좌비밀번호 오류안내";
        String textMessage = message;
        String textHelper = "스마트폰 예시투자 스마트 계좌개설 앱을 통한 본인실명확인 후 온라인에서 재등록 또는 가까운 지점을 방문하여 재등록하시기 바랍니다.";
        CommonDialog.showDialog(this, false, R.drawable.icon_popup_info, false, textTitle, textMessage, textHelper, getResources().getString(R.string.btn_finish_app), null, captionClickListener);
    }

    private void showPhoneMismatchDialog() {
        // Unlike the other server-code dialogs, its yes callback starts phone auth instead of
        // finishing.
        CommonDialog.CaptionClickListener captionClickListener = new CommonDialog.CaptionClickListener() {

            @Override
            public void yesButtonClick() {
                messageHandler.sendEmptyMessage(msgStartAuth);
            }

            @Override
            public void noButtonClick() {
            }
        };

        String textTitle = "휴대번호 미일치";
        String textMessage = "고객정보에 등록된 고객님의\n휴대번호와 단말기 휴대번호가\n서로 상이하여 서비스를 이용할 수 없습니다.";
        String textHelper = "보다 자세한 내용은 고객센터 (1234-5678)로\n연락주시기 바랍니다.";
        CommonDialog.showDialog(this, false, R.drawable.icon_popup_info, false, textTitle, textMessage, textHelper, getResources().getString(R.string.btn_finish_app), null, captionClickListener);
    }

    private void showNoPartnerDialog() {
        // The yes callback finishes the activity; the no callback does nothing.
        CommonDialog.CaptionClickListener captionClickListener = new CommonDialog.CaptionClickListener() {

            @Override
            public void yesButtonClick() {
                finish();
            }

            @Override
            public void noButtonClick() {
            }
        };

        String textTitle = "파트너 미등록 안내";
        String textMessage = "예시투자 주문톡 서비스는\n거래 가능한 주식계좌에 대해 주문수탁업무가 가능한 파트너가 매칭되어 있어야 서비스이용이 가능합니다.";
        String textHelper = "보다 자세한 내용은 고객센터 (1234-5678)로\n연락주시기 바랍니다.";
        CommonDialog.showDialog(this, false, R.drawable.icon_popup_info, false, textTitle, textMessage, textHelper, getResources().getString(R.string.btn_finish_app), null, captionClickListener);
    }

    private void showSamePasswordDialog() {
        // Dismisses the spinner itself, because requestAdmission returns without sendResult for
        // this code. It then resets both PIN fields and states, so the user must enter a new PIN
        // twice.
        progressDialog.dismiss();

        CommonDialog.CaptionClickListener captionClickListener = new CommonDialog.CaptionClickListener() {

            @Override
            public void yesButtonClick() {
            }

            @Override
            public void noButtonClick() {
            }
        };

        transKeyCtrl.ClearAllData();

        pinEdit.setText("");
        pinState = null;
        pinConfirmEdit.setText("");
        pinConfirmState = null;

        positiveButton.setEnabled(false);
        positiveButton.setOnClickListener(null);

        String textTitle = "접속비밀번호등록";
        String textMessage = "기존과 동일한 비밀번호는 사용할 수 없습니다.";
        String textHelper = "새로운 비밀번호로 다시 입력해 주세요.";
        CommonDialog.showDialog(this, false, R.drawable.icon_popup_info, false, textTitle, textMessage, textHelper, getResources().getString(R.string.btn_close), null, captionClickListener);
    }

    private void onClickCellphoneAuth() {
        messageHandler.sendEmptyMessage(msgStartAuth);
    }

    private void onClickNegative() {
        // Every step from stepOne on asks for confirmation before finishing. Only stepZero, which
        // exists only before the first resume, logs instead.
        switch (step) {
        case stepOne:
        case stepTwo:
        case stepThree:
        case stepFour:
            showCancelDialog();
            break;
        default:
            NTLog.w(logTag, "_onClickBTN_BTN_NEGATIVE() mStep " + step);
            break;
        }
    }

    private void onClickPositive() {
        // Acts on the current screen. stepOne starts the account check, stepThree validates the
        // PIN pair and starts admission, and stepFour moves to login. stepTwo has no case, because
        // the phone-auth screen leaves the positive button without a listener.
        switch (step) {
        case stepOne:
            String acn = accountEdit.getText().toString();
            if (null == acn || NTString.isEmpty(acn.trim())) {
                showToast("계좌번호를 입력하세요.");
                return;
            }
            // The password is not read from the field. done() stores the keypad cipher text in
            // dataManager.account.password, so that value is what gets checked.
            if (null == dataManager.account || NTString.isEmpty(dataManager.account.password)) {
                showToast("계좌비밀번호를 입력하세요.");
                return;
            }
            // Stored trimmed; requestSaltSearch and requestAcctCertify also strip its dashes.
            dataManager.account.number = acn.trim();
            messageHandler.sendEmptyMessage(msgSaltSearch);
            break;
        case stepThree:
            // plainData comes from decryption in done(); an empty result counts as missing.
            if (null == pinState || NTString.isEmpty(pinState.plainData.trim())) {
                showToast("비밀번호를 입력하세요.");
                return;
            }
            if (null == pinConfirmState || NTString.isEmpty(pinConfirmState.plainData.trim())) {
                showToast("기입력한 비밀번호를 입력하세요.");
                return;
            }
            // Both entries are compared after trim. On a mismatch both are wiped, so the user
            // re-enters both, and the positive button stays off until done() sees both fields
            // filled again.
            if (!pinState.plainData.trim().equals(pinConfirmState.plainData.trim())) {
                showToastRes(R.string.signin_04_03_2);
                pinMismatchText.setText(R.string.signin_04_03_2);
                pinMismatchLayout.setVisibility(View.VISIBLE);
                //
                transKeyCtrl.ClearAllData();
                pinEdit.setText("");
                pinState = null;
                pinConfirmEdit.setText("");
                pinConfirmState = null;
                //
                positiveButton.setEnabled(false);
                positiveButton.setOnClickListener(null);
                //
                return;
            }
            // checkPassCode applies DataManager's PIN rule to the plain text. A rejected PIN is
            // reset the same way as a mismatch.
            if (!dataManager.checkPassCode(pinState.plainData)) {
                showToastRes(R.string.signin_04_03);
                pinMismatchText.setText(R.string.signin_04_03);
                pinMismatchLayout.setVisibility(View.VISIBLE);
                //
                transKeyCtrl.ClearAllData();
                pinEdit.setText("");
                pinState = null;
                pinConfirmEdit.setText("");
                pinConfirmState = null;
                //
                positiveButton.setEnabled(false);
                positiveButton.setOnClickListener(null);
                //
                return;
            }
            // Starts the chain: admission, then service login, then PIN register, then the done
            // screen.
            messageHandler.sendEmptyMessage(msgAdmission);
            break;
        case stepFour:
            messageHandler.sendEmptyMessage(msgStartLogin);
            break;
        default:
            NTLog.w(logTag, "_onClickBTN_BTN_POSITIVE() mStep " + step);
            break;
        }
    }

    private void onClickTitleLeft() {
        // Routes through onBackPressed, so the title back icon first closes an open keypad before
        // asking to cancel.
        onBackPressed();
    }

    private void onClickTitleRight() {
    }

    private void requestServiceLogin(int awaken, Object extras) {
        // Logs in right after admission to get a session. On success handleSuccess queues PIN
        // registration, which needs the session id stored here.
        Callback<RspCommon> callback = new Callback<RspCommon>() {
            @Override
            public void onResponse(Call<RspCommon> call, Response<RspCommon> response) {

                String errorCode = noneCode + "";
                String errorMessage = "통신에러";
                try {
                    if ("application/json".equals(response.headers().get("Content-Type"))) {

                        if (null != response.body()) {
                            if (null != response.body().resultCode) {

                                errorCode = response.body().resultCode;
                                errorMessage = response.body().resultMsg;

                                if (!_handleERR_SESSION_END(msgServiceLogin, errorCode, errorMessage)) {
                                    if (WasRestClient.NO_ERROR.equals(errorCode)) {
                                        // Stores the new session, customer, chat account and pass;
                                        // commit decodes the secure key and chat password. PIN
                                        // registration reads dataManager.session.id next.
                                        dataManager.session = response.body().resultData.session;
                                        dataManager.customer = response.body().resultData.customer;
                                        dataManager.chat = response.body().resultData.chat;
                                        dataManager.pass = response.body().resultData.pass;
                                        dataManager.commit(SigninActivity.this);
                                        Message msg = messageHandler.obtainMessage(msgSuccess);
                                        msg.arg1 = msgServiceLogin;
                                        msg.obj = "";
                                        messageHandler.sendMessage(msg);
                                        return;
                                    }
                                } else {
                                    return;
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    NTLog.printStackTrace(e);
                    errorMessage = e.toString();
                }

                sendResult(false, msgServiceLogin, errorCode, errorMessage);
            }

            @Override
            public void onFailure(Call<RspCommon> call, Throwable t) {

                String errorCode = noneCode + "";
                String errorMessage = t.toString();
                NTLog.printStackTrace(t);

                sendResult(false, msgServiceLogin, errorCode, errorMessage);
            }
        };

        progressDialog.show();

        ReqLogin req = new ReqLogin();
        req.common = new ItemCommon();
        req.common.apiId = "CLIENT_LOGIN";
        req.common.device = dataManager.device;
        req.param = new ItemParam();
        req.param.udid = dataManager.device.udid;
        // regId is the push agent's stored device id. pushId comes from the "FCMToken" preference
        // and is "" when nothing is stored.
        req.param.regId = NTPAgent.PREFERENCES.getDVCID(this);
        req.param.pushId = NTPreference.getInstance().getString(this, "FCMToken", "");
        req.param.appVer = dataManager.appVersion;
        String txId = dataManager.getTransactionId(null);
        Call<RspCommon> service = restClient.mService.postLOGIN(txId, req);
        service.enqueue(callback);
    }

    private void requestPassRegister(int noneI, Object noneO) {

        Callback<RspCommon> callback = new Callback<RspCommon>() {
            @Override
            public void onResponse(Call<RspCommon> call, Response<RspCommon> response) {

                String errorCode = noneCode + "";
                String errorMessage = "통신에러";
                try {
                    if ("application/json".equals(response.headers().get("Content-Type"))) {

                        if (null != response.body()) {
                            if (null != response.body().resultCode) {

                                errorCode = response.body().resultCode;
                                errorMessage = response.body().resultMsg;

                                if (!_handleERR_SESSION_END(msgPassRegister, errorCode, errorMessage)) {

                                    if (WasRestClient.NO_ERROR.equals(errorCode)) {
                                        // Writes the server's code and type into the ItemPass that
                                        // DataManager returns.
                                        ItemPass pass = dataManager.getPassCode();
                                        pass.code = response.body().resultData.pass.code;
                                        pass.type = response.body().resultData.pass.type;
                                        Message msg = messageHandler.obtainMessage(msgSuccess);
                                        msg.arg1 = msgPassRegister;
                                        msg.obj = "";
                                        messageHandler.sendMessage(msg);
                                        return;
                                    }
                                } else {
                                    return;
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    NTLog.printStackTrace(e);
                    errorMessage = e.toString();
                }

                sendResult(false, msgPassRegister, errorCode, errorMessage);
            }

            @Override
            public void onFailure(Call<RspCommon> call, Throwable t) {

                String errorCode = noneCode + "";
                String errorMessage = t.toString();
                NTLog.printStackTrace(t);

                sendResult(false, msgPassRegister, errorCode, errorMessage);
            }
        };

        progressDialog.show();

        ReqPassRegister req = new ReqPassRegister();
        req.common = new ItemCommonS();
        req.common.apiId = "CLIENT_PASS_REGISTER";
        req.common.device = new ItemDeviceS();
        req.common.device.os = dataManager.device.os;
        req.common.device.version = dataManager.device.version;
        req.common.device.model = dataManager.device.model;
        req.common.device.carrier = dataManager.device.carrier;
        req.common.device.ip = dataManager.device.ip;
        req.param = new ItemParam();
        req.param.pass = new ItemPassTx();
        req.param.pass.type = "01";
        // The PIN is sent only as the keypad cipher text, with type "01"; plainData never leaves
        // the device.
        req.param.pass.code = pinState.cipherData;

        String txId = dataManager.getTransactionId(null);
        String sId = dataManager.session.id;
        Call<RspCommon> service = restClient.mService.postPASS_REGISTER(txId, sId, req);
        service.enqueue(callback);
    }

    private void startLogin(int noneI, Object noneO) {
        // CLEAR_TOP with SINGLE_TOP reuses a login activity already in the task and removes
        // anything above it. The extra marks the arrival as coming from sign-up, and this activity
        // then finishes.
        Log.i(logTag, "_handleMSG_START_LOGIN(...)");
        Intent intent = new Intent("com.lantelin.offmessenger.action.LOGIN");
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("_from_signin", true);
        startActivity(intent);
        finish();
    }

    private void startAuthCellphone(int noneI, Object noneO) {
        // Opens the web view with page.idx 1; its result comes back to onActivityResult under
        // request code 1002.
        Log.i(logTag, "_handleMSG_START_AUTH_CTN(...)");

        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("page.idx", 1);
        startActivityForResult(intent, 1002);
    }

    private void handleSuccess(int noneI, Object noneO) {
        // Dismisses the spinner, then either advances the screen or queues the next request, which
        // shows the spinner again. Salt search leads to account certify; admission leads to
        // service login, then PIN register. Account certify, phone auth and PIN register each
        // advance the screen.
        Log.d(logTag, "_handleMSG_SUCCESS(" + noneI + ", ...)");

        progressDialog.dismiss();
        switch (noneI) {
        case msgStartAuth:
        case msgAcctCertify:
        case msgPassRegister:
            invalidateStep();
            break;
        case msgSaltSearch:
            messageHandler.sendEmptyMessage(msgAcctCertify);
            break;
        case msgAdmission:
            messageHandler.sendEmptyMessage(msgServiceLogin);
            break;
        case msgServiceLogin:
            messageHandler.sendEmptyMessage(msgPassRegister);
            break;
        default:
            break;
        }
    }

    private void handleFail(int noneI, Object printer) {
        // Dismisses the spinner and reacts by request code. printer holds the "[code]\ntext"
        // string from sendResult, or fixed text from onActivityResult, but only its presence is
        // checked, never its content.
        Log.w(logTag, "_handleMSG_FAIL(" + noneI + ", ...)");

        progressDialog.dismiss();
        switch (noneI) {
        case msgStartAuth:
            showToast("본인인증 실패");
            break;
        case msgServiceLogin:
            showToast("서비스로그인 실패");
            break;
        case msgSaltSearch:
            if (null != printer) {
                showToast("사용자인증 실패");
            }
            break;
        case msgAcctCertify:
            if (null != printer) {
                showToast("사용자인증 실패");
            }
            // After a failed certify the password must be typed again. Keypad data, field and
            // state are cleared and the positive button is disabled.
            transKeyCtrl.ClearAllData();
            passwordEdit.setText("");
            passwordState = null;
            positiveButton.setEnabled(false);
            positiveButton.setOnClickListener(null);
            break;
        case msgAdmission:
            showToast("서비스가입 실패");
            break;
        case msgPassRegister:
            showToast("접속비밀번호등록 실패");
            // A failed PIN registration resets both PIN entries the same way a local mismatch
            // does.
            transKeyCtrl.ClearAllData();
            pinEdit.setText("");
            pinState = null;
            pinConfirmEdit.setText("");
            pinConfirmState = null;
            positiveButton.setEnabled(false);
            positiveButton.setOnClickListener(null);
            break;
        default:
            break;
        }
    }

    private boolean _handleERR_SESSION_END(int reqCode, String msgCode, String msgText) {
        // Returns false at once unless the trimmed code is 4S001001. For that code it sends a
        // fresh CLIENT_LOGIN and returns true, so the caller stops without reporting. On login
        // success the new session is committed and sendResult(true) reposts reqCode, so the
        // original request runs again from scratch. A failed login is reported as a failure of
        // reqCode, and a repeat that again gets 4S001001 starts another login.
        NTLog.w(logTag, "_handleERR_SESSION_END(" + reqCode + ", " + msgCode + ", " + msgText + ")");

        if (!"4S001001".equals(msgCode.trim())) {
            return false;
        }

        // Log in again, then repeat the request on success
        Callback<RspCommon> callback = new Callback<RspCommon>() {
            @Override
            public void onResponse(Call<RspCommon> call, Response<RspCommon> response) {

                String errorCode = noneCode + "";
                String errorMessage = "통신에러";

                try {
                    if ("application/json".equals(response.headers().get("Content-Type"))) {

                        if (null != response.body()) {
                            if (null != response.body().resultCode) {

                                errorCode = response.body().resultCode;
                                errorMessage = response.body().resultMsg;

                                if (WasRestClient.NO_ERROR.equals(errorCode)) {
                                    dataManager.session = response.body().resultData.session;
                                    dataManager.customer = response.body().resultData.customer;
                                    dataManager.chat = response.body().resultData.chat;
                                    dataManager.pass = response.body().resultData.pass;
                                    dataManager.commit(SigninActivity.this);
                                    // Reposts the original request code so it runs again with the
                                    // new session.
                                    sendResult(true, reqCode, msgCode, msgText);
                                    return;
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    NTLog.printStackTrace(e);
                    errorMessage = e.toString();
                }

                sendResult(false, reqCode, errorCode, errorMessage);
            }

            @Override
            public void onFailure(Call<RspCommon> call, Throwable t) {

                String errorCode = noneCode + "";
                String errorMessage = t.toString();
                NTLog.printStackTrace(t);

                sendResult(false, reqCode, errorCode, errorMessage);
            }
        };

        progressDialog.show();

        ReqLogin req = new ReqLogin();
        req.common = new ItemCommon();
        req.common.apiId = "CLIENT_LOGIN";
        req.common.device = dataManager.device;
        req.param = new ItemParam();
        req.param.udid = dataManager.device.udid;
        req.param.regId = NTPAgent.PREFERENCES.getDVCID(this);
        req.param.pushId = NTPreference.getInstance().getString(this, "FCMToken", "");
        req.param.appVer = dataManager.appVersion;
        String txId = dataManager.getTransactionId(null);
        Call<RspCommon> service = restClient.mService.postLOGIN(txId, req);
        service.enqueue(callback);

        return true;
    }

    // CTRL. : CUSTOM FUNCTION

    public final View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Opens the secure keypad on touch-down, but only while no keypad is visible. Each
            // open creates a fresh KeyInputState, replacing the old entry, and disables the
            // positive button until done() enables it again. Returning true marks the down event
            // as handled by this listener; other ids and other actions return false.
            if (event.getAction() == MotionEvent.ACTION_DOWN && keyboard != View.VISIBLE) {
                switch (v.getId()) {
                case R.id.et_signin_04_01:
                    positiveButton.setEnabled(false);
                    positiveButton.setOnClickListener(null);
                    pinState = new KeyInputState();
                    // Both PIN fields use keypad type 4 with at most six characters and the numpad
                    // flag on.
                    showSecureKeypad(4, pinEdit, pinState, 6, true);
                    break;
                case R.id.et_signin_04_02:
                    positiveButton.setEnabled(false);
                    positiveButton.setOnClickListener(null);
                    pinConfirmState = new KeyInputState();
                    showSecureKeypad(4, pinConfirmEdit, pinConfirmState, 6, true);
                    break;
                case R.id.et_signin_02_02:
                    positiveButton.setEnabled(false);
                    positiveButton.setOnClickListener(null);
                    passwordState = new KeyInputState();
                    // The account password uses keypad type 5 with at most eight characters and
                    // the numpad flag off.
                    showSecureKeypad(5, passwordEdit, passwordState, 8, false);
                    break;
                default:
                    return false;
                }
                return true;
            }
            return false;
        }
    };

    private void showSecureKeypad(int _keypadtype, EditText _edit, KeyInputState _state, int _length, boolean _numpadFlag) {
        // Points the shared keypad at one field. It clears the field, builds a new TransKey
        // intent, re-initializes the controller with both listeners and shows the keypad. Any
        // exception is only logged, and keyboard is then never set to VISIBLE.
        if (keyboard == View.VISIBLE) {
            return;
        }

        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the system keyboard through accountEdit's window token, which belongs to the same
        // activity window as every field here.
        imm.hideSoftInputFromWindow(accountEdit.getWindowToken(), 0);

        try {
            final int keypadtype = _keypadtype;
            final int inputtype = 2;
            final String label = "";
            final String hint = "";
            final int maxLength = _length;
            final boolean numpadFlag = _numpadFlag;
            final int keyMargin = 5;
            final int charReduceRate = 20;
            final String maxLengthMessage = "최대 글자수를 모두 입력하셨습니다.";

            // From here on the listeners write into this field and state until the next keypad
            // opens.
            activeEdit = _edit;
            activeState = _state;
            activeEdit.setText("");
            inputEdit.requestFocus();
            Intent intent = makeTransKeyIntent(keypadtype, inputtype, label, hint, maxLength, maxLengthMessage, keyMargin, charReduceRate, numpadFlag);
            transKeyCtrl.init(intent, keypadContainer, inputEdit, keyScroll, keyLayout, clearAllButton, keypadBalloon);
            transKeyCtrl.setTransKeyListener(transKeyListener);
            transKeyCtrl.setTransKeyListenerEx(transKeyInputListener);
            transKeyCtrl.setSecureKey(transKeyCtrl.getSecureKey());
            transKeyCtrl.showKeypad(keypadtype);
            // Setting keyboard and scrolling wait 100 ms. keypadContainer.getBottom() is read at
            // that point, and smoothScrollTo brings the keypad into view.
            scrollContainer.postDelayed(new Runnable() {
                @Override
                public void run() {
                    keyboard = View.VISIBLE;
                    scrollContainer.requestChildFocus(keypadContainer, keypadContainer);
                    scrollContainer.smoothScrollTo(0, keypadContainer.getBottom());
                }
            }, 100L);
        } catch (Exception e) {
            NTLog.printStackTrace(e);
        }
    }

    /**
     * Receives the keypad's end events for whichever field activeEdit points to.
     */
    public final ITransKeyActionListener transKeyListener = new ITransKeyActionListener() {
        @Override
        public void cancel(Intent intent) {
            NTLog.w(logTag, "ITransKeyActionListener.cancel(...)");

            // Cancel hides the keypad, empties the field and drops activeState.
            hideKeypad();
            activeEdit.setText("");
            activeState = null;
            switch (activeEdit.getId()) {
            // The password case has no break and falls into the PIN cases. Besides clearing the
            // stored account password, it also disables the positive button, as the PIN cases do.
            case R.id.et_signin_02_02:
                if (null != dataManager.account) {
                    dataManager.account.password = null;
                }
            case R.id.et_signin_04_02:
            case R.id.et_signin_04_01: {
                positiveButton.setEnabled(false);
                positiveButton.setOnClickListener(null);
                break;
            }
            }
        }

        @Override
        public void done(Intent intent) {
            NTLog.w(logTag, "ITransKeyActionListener.done(...)");
            if (null != intent) {
                // secureKey and cipherData are stored before the length check, so they reflect the
                // last entry even when it was empty.
                activeState.secureKey = intent.getByteArrayExtra("mTK_secureKey");
                activeState.cipherData = intent.getStringExtra("mTK_cipherData");
                int dataLength = intent.getIntExtra("mTK_dataLength", 0);
                // With zero length nothing is decrypted, and plainData keeps its prior value.
                if (0 == dataLength) {
                    return;
                }
                // plainData is reset to "" first, so a failed decryption leaves an empty string,
                // which the PIN checks in onClickPositive treat as missing.
                activeState.plainData = "";
                try {
                    TransKeyCipher transKeyCipher = new TransKeyCipher("SEED");
                    transKeyCipher.setSecureKey(activeState.secureKey);
                    // The buffer is sized by mTK_dataLength; a six-digit PIN gives a 6-byte array.
                    // new String decodes it with the platform default charset.
                    byte[] bPlainData = new byte[dataLength];
                    if (transKeyCipher.getDecryptCipherData(activeState.cipherData, bPlainData)) {
                        activeState.plainData = new String(bPlainData);
                    }
                    switch (activeEdit.getId()) {
                    case R.id.et_signin_02_02:
                        if (null == dataManager.account) {
                            dataManager.account = new ItemAccount();
                        }
                        // The server gets the cipher text, so dataManager.account.password holds
                        // encrypted data, not the digits.
                        dataManager.account.password = activeState.cipherData;
                        String acn = accountEdit.getText().toString();
                        if (null == acn || NTString.isEmpty(acn.trim())) {
                            positiveButton.setEnabled(false);
                            positiveButton.setOnClickListener(null);
                            break;
                        }
                        if (null == dataManager.account || NTString.isEmpty(dataManager.account.password)) {
                            positiveButton.setEnabled(false);
                            positiveButton.setOnClickListener(null);
                            break;
                        }
                        // The account field was checked just above, so both agreements are the
                        // last condition for enabling the button.
                        if (agreeButtonTwo.isSelected() && agreeButtonThree.isSelected()) {
                            positiveButton.setEnabled(true);
                            positiveButton.setOnClickListener(clickListener);
                        } else {
                            positiveButton.setEnabled(false);
                            positiveButton.setOnClickListener(null);
                        }
                        break;
                    case R.id.et_signin_04_01:
                    case R.id.et_signin_04_02:
                        // Both PIN fields are read from their placeholder text, so the button
                        // turns on once each has been entered. Equality and the PIN rule are
                        // checked later in onClickPositive.
                        String pinPrimary = pinEdit.getText().toString();
                        String pinSecondary = pinConfirmEdit.getText().toString();
                        if (null == pinPrimary || NTString.isEmpty(pinPrimary.trim())) {
                            positiveButton.setEnabled(false);
                            positiveButton.setOnClickListener(null);
                            break;
                        }
                        if (null == pinSecondary || NTString.isEmpty(pinSecondary)) {
                            positiveButton.setEnabled(false);
                            positiveButton.setOnClickListener(null);
                            break;
                        }
                        positiveButton.setEnabled(true);
                        positiveButton.setOnClickListener(clickListener);
                        break;
                    default:
                        break;
                    }
                } catch (Exception e) {
                    NTLog.printStackTrace(e);
                }
            }

            hideKeypad();
        }
    };

    // The secure keypad only reports changes; the field shows one placeholder digit per key
    public final ITransKeyActionListenerEx transKeyInputListener = new ITransKeyActionListenerEx() {
        @Override
        public void input(int changeType) {

            // changeType 0 appends a placeholder, 1 removes the last one, and 2 empties the field;
            // other values change nothing. Example: "00" with 0 becomes "000", "00" with 1 becomes
            // "0", and "0" with 1 becomes "".
            String oText = activeEdit.getText().toString();
            if (changeType == 0) {
                if (oText != null && oText.length() != 0) {
                    oText = oText + "0";
                } else {
                    oText = "0";
                }
                activeEdit.setText(oText);
            } else if (changeType == 1) {
                if (oText != null && oText.length() != 0) {
                    if (oText.length() == 1) {
                        oText = "";
                    } else {
                        oText = oText.substring(0, oText.length() - 1);
                    }
                }
                activeEdit.setText(oText);
            } else if (changeType == 2) {
                activeEdit.setText("");
            }
        }
    };

    public Intent makeTransKeyIntent(int keypadtype, int inputtype, String label, String hint, int maxLength, String maxLengthMessage, int keyMargin, int charReduceRate, boolean numpadFlag) {
        // Builds the configuration Intent that TransKeyCtrl.init reads; every setting travels as
        // an mTK_ extra. The secure key comes from DataManager, numpadFlag goes in as
        // mTK_use_auto_focusing, and only keypad type 4, used for the PINs, gets
        // mTK_new_type_keyboard.
        Intent intent = new Intent(getApplicationContext(), TransKeyActivity.class);
        intent.putExtra("mTK_keypadType", keypadtype);
        intent.putExtra("mTK_inputType", inputtype);
        intent.putExtra("mTK_label", label);
        intent.putExtra("mTK_disableSpace", false);
        intent.putExtra("mTK_maxLength", maxLength);
        intent.putExtra("mTK_use_auto_focusing", numpadFlag);
        intent.putExtra("mTK_maxLengthMessage", maxLengthMessage);

        intent.putExtra("mTK_cryptType", 1);

        intent.putExtra("mTK_secureKey", dataManager.getSecureKey());
        intent.putExtra("mTK_setHintTextSize", 0);
        intent.putExtra("mTK_showCursor", true);
        intent.putExtra("mTK_SetEditCharReduceRate", charReduceRate);
        intent.putExtra("mTK_disableSymbol", false);
        intent.putExtra("mTK_disableSymbolMessage", "심볼키는 사용할 수 없습니다.");
        intent.putExtra("mTK_SetKeypadMargin", keyMargin);
        intent.putExtra("mTK_UseTalkBack", true);
        intent.putExtra("mTK_SupportSpeakPassword", true);
        intent.putExtra("mTK_NumpadUseCancelBtn", true);
        intent.putExtra("mTK_license_file_name", "license_mtranskey");
        intent.putExtra("mTK_Use_Keypad_Animation", true);

        intent.putExtra("mTK_setHint", hint);

        if (4 == keypadtype) {
            intent.putExtra("mTK_new_type_keyboard", 2);
        }
        return intent;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only request 1002, phone auth, is handled. On RESULT_OK the returned auth.cid must equal
        // the device's ctn: a match posts msgSuccess for msgStartAuth, and a mismatch or empty cid
        // shows the mismatch dialog and leaves the screen as it is. Any other result code posts
        // msgFail, and handleFail then shows a fixed toast.
        switch (requestCode) {
        case 1002:
            if (RESULT_OK == resultCode) {
                String sender = intent.getStringExtra("auth.cid");
                NTLog.i(logTag, "NTApp.REQ_CODE_AUTH_SMS " + sender);
                if (!NTString.isEmpty(sender)) {
                    if (sender.equals(dataManager.device.ctn)) {
                        Message msg = messageHandler.obtainMessage(msgSuccess);
                        msg.arg1 = msgStartAuth;
                        msg.obj = "";
                        messageHandler.sendMessage(msg);
                    } else {
                        showAuthPhoneMismatchDialog();
                    }
                } else {
                    String errorCode = intent.getStringExtra("auth.code");
                    String errorMessage = intent.getStringExtra("auth.message");
                    String retryCount = intent.getStringExtra("auth.failcount");
                    showAuthPhoneMismatchDialog();
                }
            } else {
                Message msg = messageHandler.obtainMessage(msgFail);
                msg.arg1 = msgStartAuth;
                msg.obj = "취소되었습니다.";
                messageHandler.sendMessage(msg);
            }
            break;
        default:
            NTLog.v(logTag, "onActivityResult(" + requestCode + ", " + resultCode + ", data)");
            break;
        }

        // The superclass call runs after the result has been handled, whatever the request code.
        super.onActivityResult(requestCode, resultCode, intent);
    }

    private void showAuthPhoneMismatchDialog() {
        // Both callbacks do nothing, so the user stays on the current screen.
        CommonDialog.CaptionClickListener captionClickListener = new CommonDialog.CaptionClickListener() {

            @Override
            public void yesButtonClick() {
            }

            @Override
            public void noButtonClick() {
            }
        };

        String textTitle = "휴대번호 미일치";
        String textMessage = "고객정보에 등록된 고객님의\n휴대번호와 본인인증 휴대번호가\n서로 상이하여 서비스를 이용할 수 없습니다.";
        String textHelper = "보다 자세한 내용은 고객센터 (1234-5678)로\n연락주시기 바랍니다.";
        CommonDialog.showDialog(this, false, R.drawable.icon_popup_info, false, textTitle, textMessage, textHelper, getResources().getString(R.string.btn_finish_app), null, captionClickListener);
    }

    @Override
    public void onCreate(Bundle savedState) {
        // Binds the widgets and sets step and agreeFlags to their start values; no screen is built
        // yet. dataManager and restClient are set to null, which makes the first onResume run the
        // one-time setup.
        super.onCreate(savedState);

        // FLAG_SECURE keeps the window's content out of screenshots and off non-secure displays
        // while the password and PIN are entered.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_signin);

        progressDialog = new ProgressDialog(this, R.style.AppDialog_Transparent);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // Not cancelable: it stays until handleSuccess, handleFail or a special-case handler
        // dismisses it.
        progressDialog.setCancelable(false);

        titleLeftButton = findViewById(R.id.btn_title_left);
        titleLeftButton.setOnClickListener(clickListener);
        titleLeftButton.setVisibility(View.VISIBLE);
        titleRightButton = findViewById(R.id.btn_title_right);
        titleRightButton.setVisibility(View.INVISIBLE);
        titleView = findViewById(R.id.tv_title);
        titleView.setVisibility(View.INVISIBLE);
        scrollContainer = findViewById(R.id.scrollview_container);
        stepZeroLayout = findViewById(R.id.rl_step_00);
        stepOneNumber = findViewById(R.id.tv_signin_step_01);
        stepTwoNumber = findViewById(R.id.tv_signin_step_02);
        stepThreeNumber = findViewById(R.id.tv_signin_step_03);
        titleText = findViewById(R.id.tv_signin_00);
        subtitleText = findViewById(R.id.tv_signin_00_01_01);
        negativeButton = findViewById(R.id.btn_negative);
        positiveButton = findViewById(R.id.btn_positive);
        stepOneLayout = findViewById(R.id.rl_step_01);
        allAgreeButton = findViewById(R.id.btn_signin_01_01);
        allAgreeButton.setSelected(false);
        agreeRowOne = findViewById(R.id.rl_signin_01_02);
        agreeButtonTwo = findViewById(R.id.btn_signin_01_02);
        agreeButtonTwo.setSelected(false);
        agreeDetailButton = findViewById(R.id.btn_signin_01_02_go);
        agreeRowThree = findViewById(R.id.rl_signin_01_03);
        agreeButtonThree = findViewById(R.id.btn_signin_01_03);
        agreeButtonThree.setSelected(false);
        accountEdit = findViewById(R.id.et_signin_02_01);
        passwordEdit = findViewById(R.id.et_signin_02_02);
        stepTwoLayout = findViewById(R.id.rl_step_02);
        cellphoneAuthLayout = findViewById(R.id.ll_signin_03);
        authIcon = findViewById(R.id.iv_signin_03);
        authTitle = findViewById(R.id.tv_signin_03_01);
        authDescription = findViewById(R.id.tv_signin_03_02);
        pinEdit = findViewById(R.id.et_signin_04_01);
        pinConfirmEdit = findViewById(R.id.et_signin_04_02);
        pinMismatchLayout = findViewById(R.id.ll_signin_04_03);
        pinMismatchText = findViewById(R.id.tv_signin_04_03);
        stepThreeLayout = findViewById(R.id.rl_step_03);

        step = stepZero;
        agreeFlags = flagNone;

        dataManager = null;
        restClient = null;
    }

    @Override
    public void onDestroy() {
        // Dismissing here keeps the dialog's window from leaking if the activity is destroyed
        // while a request is still running.
        if (null != progressDialog) {
            progressDialog.dismiss();
        }

        super.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        // The first resume resets both agreement preferences to false, fetches the shared
        // DataManager and REST client, sets up the keypad and shows the first screen.
        if (null == dataManager) {
            NTPreference.getInstance().putBoolean(this, "_dbwm_vldrjvmflsxm", false);
            NTPreference.getInstance().putBoolean(this, "_dbwm_vntldkffla", false);
            dataManager = DataManager.getInstance(this);
            restClient = WasRestClient.getInstance(this);

            // keypad
            initKeypad();

            invalidateStep();
        }

        // On the agreement screen, every resume checks agreeFlags. An exact 16, 32 or 64 means an
        // agreement page was just opened, so flagSet is added and a toggle runs. Example: 16
        // becomes 17 and toggleAllAgree selects all items; 64 becomes 65 and runs
        // toggleCollectAgree.
        if (stepOne == step) {
            if (flagAllAgree == agreeFlags) {
                agreeFlags = (flagAllAgree + flagSet);
                toggleAllAgree();
            } else if (flagCollectAgree == agreeFlags) {
                agreeFlags = (flagCollectAgree + flagSet);
                toggleCollectAgree();
            } else if (flagThirdAgree == agreeFlags) {
                agreeFlags = (flagThirdAgree + flagSet);
                toggleCollectAgree();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open keypad; only when none is open does it ask whether to cancel
        // sign-up.
        if (keyboard == View.VISIBLE) {
            hideKeypad();
        } else {
            showCancelDialog();
        }
    }

    /**
     * Same gate as toggleCollectAgree: without flagSet it opens the agreement page. Otherwise it
     * turns both items and all-agree on or off together, writes the same boolean preference as
     * toggleThirdAgree, keeps both rows visible and rechecks the positive button.
     */
    private void toggleAllAgree() {
        if (flagSet != (agreeFlags & flagSet)) {
            openAgreeInfo(flagAllAgree);
        } else {
            if (!allAgreeButton.isSelected()) {
                allAgreeButton.setSelected(true);
                agreeButtonTwo.setSelected(true);
                agreeButtonThree.setSelected(true);
                agreeRowOne.setVisibility(View.VISIBLE);
                agreeRowThree.setVisibility(View.VISIBLE);
                NTPreference.getInstance().putBoolean(this, "_dbwm_vntldkffla", true);
            } else {
                allAgreeButton.setSelected(false);
                agreeButtonTwo.setSelected(false);
                agreeButtonThree.setSelected(false);
                agreeRowOne.setVisibility(View.VISIBLE);
                agreeRowThree.setVisibility(View.VISIBLE);
                NTPreference.getInstance().putBoolean(this, "_dbwm_vntldkffla", false);
            }

            if (agreeButtonTwo.isSelected() && agreeButtonThree.isSelected() && !NTString.isEmpty(accountEdit.getText().toString()) && !NTString.isEmpty(passwordEdit.getText().toString())) {
                positiveButton.setEnabled(true);
                positiveButton.setOnClickListener(clickListener);
            } else {
                positiveButton.setEnabled(false);
                positiveButton.setOnClickListener(null);
            }
        }
    }
}
