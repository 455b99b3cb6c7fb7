/*
 * Walks SigninActivity's sign-up steps under Robolectric against StandIn: agreeing to the terms,
 * certifying an account with its password, the phone check in a WebView page, and setting a PIN
 * twice. Progress is tracked by comparing signin.step with the stepOne to stepFour fields. The
 * static helpers type and checkPhone are also used by PasscodeActivityTest. checkPhone does the
 * page's part itself: it asks StandIn over HTTP and calls the JavaScript bridge. The tests check
 * the dialogs and toasts shown and what sign-up stores in StandIn and DataManager.
 */
package com.lantelin.offmessenger.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lantelin.offmessenger.R;
import com.lantelin.offmessenger.ext.manager.DataManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Base64;

import standin.AppHost;
import standin.StandIn;
import unnamed.CommonDialog;

@RunWith(RobolectricTestRunner.class)
public class SigninActivityTest {
    /**
     * Package-visible so PasscodeActivityTest can share it; checking this number succeeds, while
     * another number fails.
     */
    static final String PHONE = "01012345678";

    private AppHost host;
    private ActivityController<SigninActivity> controller;
    private SigninActivity signin;

    @Before
    public void setUp() {
        StandIn.fresh();
        host = new AppHost(AppHost.LINE1);
        // Kept as a controller so tests can pause and resume the activity when coming back from
        // the terms screen.
        controller = Robolectric.buildActivity(SigninActivity.class).setup();
        signin = controller.get();
    }

    @After
    public void tearDown() {
        host.stop();
    }

    /** Types text on the secure keypad opened by a touch on the field, then the keyboard's done. */
    static void type(Activity activity, int fieldId, String text) {
        // A bare ACTION_DOWN at 0,0 opens the secure keypad. 200 ms of looper time lets the keypad
        // appear before its editText is looked up.
        activity.findViewById(fieldId).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        EditText input = activity.findViewById(R.id.editText);
        // Characters are appended one at a time, as separate key presses, before done submits the
        // entry.
        for (char c : text.toCharArray()) {
            input.append(String.valueOf(c));
        }
        input.onEditorAction(EditorInfo.IME_ACTION_DONE);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Plays the phone check page the activity opened (the WebView runs no script here): the page's script asks the
     * stand-in whether the typed number is the customer's and calls the "lantelin" bridge with the answer.
     * The WebView's result then reaches the activity.
     */
    static void checkPhone(AppHost host, Activity activity, String typed) throws Exception {
        // The phone check must have been started for a result with request code 1002; its intent
        // is used to build a WebViewActivity here.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(1002, started.requestCode);
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, started.intent).setup().get();
        ShadowWebView page = shadowOf(web.webView);
        WebViewActivity.JsBridge bridge = (WebViewActivity.JsBridge) page.getJavascriptInterface("lantelin");
        // The bridge's getBody gives the request JSON. When param has no custNo an empty one is
        // sent, and the udid is URL-encoded.
        JsonObject body = JsonParser.parseString(bridge.getBody()).getAsJsonObject();
        JsonObject param = body.getAsJsonObject("param");
        String query = "?custNo=" + (param.has("custNo") ? param.get("custNo").getAsString() : "")
                + "&udid=" + URLEncoder.encode(body.getAsJsonObject("common").getAsJsonObject("device").get("udid").getAsString(), "UTF-8")
                + "&phoneNumber=" + typed;
        JsonObject answer;
        // Fetches the last loaded URL plus /confirm and the query, and parses StandIn's JSON
        // answer. A cid in the answer goes to onSuccess; otherwise code, message and failCount go
        // to onFail.
        try (InputStream in = new URL(page.getLastLoadedUrl() + "/confirm" + query).openStream()) {
            answer = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
        if (answer.has("cid")) {
            bridge.onSuccess(answer.get("cid").getAsString());
        } else {
            bridge.onFail(answer.get("code").getAsString(), answer.get("message").getAsString(), answer.get("failCount").getAsInt());
        }
        host.pump(web::isFinishing);
        // The WebView's result code and intent are passed back to the activity as the answer to
        // the original request, and idling runs its handling.
        shadowOf(activity).receiveResult(started.intent, shadowOf(web).getResultCode(), shadowOf(web).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The agreement rows: the first tap opens the terms screen, coming back from it selects. */
    private void agreeAll() {
        // Only the first row is tapped. Pause and resume then act as the return from AGREE_INFO.
        signin.findViewById(R.id.btn_signin_01_01).performClick();
        assertEquals("com.lantelin.offmessenger.action.AGREE_INFO", shadowOf(signin).getNextStartedActivity().getAction());
        controller.pause().resume();
    }

    /** Step 1's account number and password (on the keypad), then the account certification until it answers. */
    private void submitAccount(String account, String password) {
        ((EditText) signin.findViewById(R.id.et_signin_02_01)).setText(account);
        type(signin, R.id.et_signin_02_02, password);
        // Remembers the dialog already on screen, so the wait ends only on a step change or a new
        // CommonDialog.
        Dialog seen = ShadowDialog.getLatestDialog();
        signin.findViewById(R.id.btn_positive).performClick();
        host.pump(() -> signin.step != signin.stepOne
                || (ShadowDialog.getLatestDialog() instanceof CommonDialog && ShadowDialog.getLatestDialog() != seen));
    }

    private void reachPinStep() throws Exception {
        agreeAll();
        // Account 12345678901 with password 1357 certifies, which moves the screen to step two.
        submitAccount("12345678901", "1357");
        assertEquals(signin.stepTwo, signin.step);
        signin.findViewById(R.id.ll_signin_03).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        checkPhone(host, signin, PHONE);
        assertEquals(signin.stepThree, signin.step);
    }

    @Test
    public void signUpRegistersDeviceAndPinThenOpensLogin() throws Exception {
        reachPinStep();
        type(signin, R.id.et_signin_04_01, "135790");
        type(signin, R.id.et_signin_04_02, "135790");
        signin.findViewById(R.id.btn_positive).performClick();
        // Step four means StandIn accepted the device and PIN. Its positive button then starts
        // LOGIN with _from_signin set and finishes sign-up.
        host.pump(() -> signin.step == signin.stepFour);

        signin.findViewById(R.id.btn_positive).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent login = shadowOf(signin).getNextStartedActivity();
        assertEquals("com.lantelin.offmessenger.action.LOGIN", login.getAction());
        assertTrue(login.getBooleanExtra("_from_signin", false));
        assertTrue(signin.isFinishing());

        DataManager data = DataManager.getInstance(signin);
        // StandIn now holds the device under the local udid with customer C0000001 and the Base64
        // form of the PIN.
        JsonObject device = StandIn.state().getAsJsonObject("devices").getAsJsonObject(data.device.udid);
        assertEquals("C0000001", device.get("custNo").getAsString());
        assertEquals(Base64.getEncoder().encodeToString("135790".getBytes(StandardCharsets.UTF_8)),
                device.getAsJsonObject("pass").get("code").getAsString());
        // what the PIN login and the chat login read next
        assertEquals("@c0000001:chat.example", data.chat.id);
        assertEquals("cust-pw-0001", data.chat.passwd);
        assertEquals("C0000001", data.customer.custNo);
    }

    @Test
    public void termsScreenShowsTextAndSelectsOnReturn() {
        signin.findViewById(R.id.btn_signin_01_02).performClick();
        Intent terms = shadowOf(signin).getNextStartedActivity();
        assertEquals(AgreeInfoActivity.class.getName(), terms.resolveActivity(signin.getPackageManager()).getClassName());
        assertFalse(signin.agreeButtonTwo.isSelected());

        ActivityController<AgreeInfoActivity> info = Robolectric.buildActivity(AgreeInfoActivity.class, terms).setup();
        assertEquals(signin.getString(R.string.agree_info_text), ((TextView) info.get().findViewById(R.id.tv_agree_info)).getText().toString());
        info.get().onBackPressed();
        assertTrue(info.get().isFinishing());

        controller.pause().resume();
        assertTrue(signin.agreeButtonTwo.isSelected());
    }

    @Test
    public void phoneCheckFailsForAnotherNumber() throws Exception {
        agreeAll();
        submitAccount("12345678901", "1357");
        signin.findViewById(R.id.ll_signin_03).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        checkPhone(host, signin, "01000000000");
        assertEquals("본인인증 실패", ShadowToast.getTextOfLatestToast());
        assertEquals(signin.stepTwo, signin.step);
    }

    @Test
    public void accountCertifyFailuresShowTheirDialogs() throws Exception {
        agreeAll();
        // Password 2468 is wrong: the message counts one failure and the step stays at one.
        submitAccount("12345678901", "2468");
        assertEquals("입력하신 계좌비밀번호가 틀립니다. (1회)",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_message_2)).getText().toString());
        assertEquals(signin.stepOne, signin.step);

        // its "finish app" button ends the sign-up; a new one goes on
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_negative).performClick();
        // The finish button also closes the progress dialog; a new activity is then built to go
        // on.
        assertFalse(signin.progressDialog.isShowing());
        assertTrue(signin.isFinishing());
        controller = Robolectric.buildActivity(SigninActivity.class).setup();
        signin = controller.get();
        agreeAll();
        // Account 99999999999 gives the user-certification failure title and leaves the step at
        // one.
        submitAccount("99999999999", "1357");
        assertEquals("사용자인증실패", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_message_1)).getText().toString());
        assertEquals(signin.stepOne, signin.step);

        // a customer whose registered phone is not this line: the phone check opens for that customer
        ShadowDialog.getLatestDialog().dismiss();
        // Account 22345678901 with password 9753 gives the phone-mismatch dialog. Its negative
        // button opens the phone check, and checking 01098765432 ends with a message about the
        // registered phone.
        submitAccount("22345678901", "9753");
        assertEquals("휴대번호 미일치", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_message_1)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_negative).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        checkPhone(host, signin, "01098765432");
        assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_message_2)).getText().toString().contains("본인인증 휴대번호"));
    }

    @Test
    public void pinMismatchAndWeakPinClearBothEntries() throws Exception {
        reachPinStep();
        type(signin, R.id.et_signin_04_01, "135790");
        // Two entries that differ show the mismatch toast and clear both PIN fields.
        type(signin, R.id.et_signin_04_02, "135791");
        signin.findViewById(R.id.btn_positive).performClick();
        assertEquals(signin.getString(R.string.signin_04_03_2), ShadowToast.getTextOfLatestToast());
        assertEquals("", signin.pinEdit.getText().toString());
        assertEquals("", signin.pinConfirmEdit.getText().toString());

        // 111357 typed twice matches but is refused with another toast. The step stays at three
        // and StandIn holds no device for this udid.
        type(signin, R.id.et_signin_04_01, "111357");
        type(signin, R.id.et_signin_04_02, "111357");
        signin.findViewById(R.id.btn_positive).performClick();
        assertEquals(signin.getString(R.string.signin_04_03), ShadowToast.getTextOfLatestToast());
        assertEquals(signin.stepThree, signin.step);
        assertFalse(StandIn.state().getAsJsonObject("devices").has(DataManager.getInstance(signin).device.udid));
    }
}
