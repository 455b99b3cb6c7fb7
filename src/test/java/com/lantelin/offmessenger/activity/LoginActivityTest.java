/*
 * Drives LoginActivity under Robolectric against the StandIn server. Each test resets StandIn,
 * starts an AppHost, seeds a registered device, a session and a chat id, then launches the login
 * screen by its action. The tests cover PIN login with the notice ticker, counting wrong PINs and
 * locking after the fifth, fingerprint login, the path from sign-up that needs no input, and
 * logging in again after a session expires. Each test waits with host.pump on a condition, most
 * often that the NTC_SPLASH action was started. The helpers type a PIN, read both ticker texts and
 * inspect the latest dialog.
 */
package com.lantelin.offmessenger.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.hardware.biometrics.BiometricManager;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.lantelin.offmessenger.R;
import com.lantelin.offmessenger.ext.manager.DataManager;
import com.lantelin.offmessenger.ext.rest.dao.ItemChat;
import com.lantelin.offmessenger.ext.rest.dao.ItemSession;
import com.lantelin.offmessenger.ext.support.NTPreference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricManager;
import org.robolectric.shadows.ShadowBiometricPrompt;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Base64;

import standin.AppHost;
import standin.StandIn;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /**
     * The PIN the seeded device is registered with. setUp stores it Base64-encoded as pass.code,
     * and typePin sends it as the correct entry.
     */
    private static final String PIN = "135790";
    /**
     * Action of the chat splash that a successful login starts; started() compares each peeked
     * intent's action against it.
     */
    private static final String NTC_SPLASH = "kr.plea.midafen.action.NTC_SPLASH";

    private AppHost host;
    private Application app;
    private DataManager dataManager;

    @Before
    public void setUp() {
        // Resets StandIn so the devices and sessions put below land in a known state, not one a
        // previous test changed.
        StandIn.fresh();
        host = new AppHost(AppHost.LINE1);
        app = host.app;
        // The udid is taken from dataManager.device, so the seeded device key matches the one the
        // activity sends.
        dataManager = DataManager.getInstance(app);
        // What sign-up and the splash's LOGIN left behind: the device registered with its PIN (as the keypad
        // stand-in sends it), a session and the chat account.
        String udid = dataManager.device.udid;
        // Seeds customer C0000001 with a type 01 pass whose code is the Base64 of the PIN's UTF-8
        // bytes and failCount 0. It also seeds session s1 bound to the same udid and customer. The
        // lock test counts from this failCount of 0.
        StandIn.call("POST", "/_standin/put", "{\"devices\":{\"" + udid + "\":{\"custNo\":\"C0000001\",\"pass\":"
                + "{\"type\":\"01\",\"code\":\"" + Base64.getEncoder().encodeToString(PIN.getBytes(StandardCharsets.UTF_8))
                + "\",\"failCount\":0}}},\"sessions\":{\"s1\":{\"udid\":\"" + udid + "\",\"custNo\":\"C0000001\"}}}");
        // The local session id must match the seeded s1 for requests to pass;
        // expiredSessionLogsInAgainAndRetries overwrites it with an id StandIn does not hold.
        dataManager.session = new ItemSession();
        dataManager.session.id = "s1";
        dataManager.chat = new ItemChat();
        dataManager.chat.id = "@c0000001:chat.example";
    }

    @After
    public void tearDown() {
        // Stops the host started in setUp so nothing it runs carries into the next test.
        host.stop();
    }

    @Test
    public void pinLoginShowsNoticesAndStartsTheChatSplash() {
        LoginActivity activity = launch(new Intent("com.lantelin.offmessenger.action.LOGIN"));
        // Waits until one of the ticker's two TextViews holds the first notice title, which shows
        // the notice search has been answered.
        host.pump(() -> ticker(activity).contains("12월 시스템 점검 안내"));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5)); // the ticker turns once
        // After the five-second advance, the activity's noticeIndex is expected to read 2.
        assertEquals(2, activity.noticeIndex);
        // Clicking the switcher starts MORE_NOTICE with a notice.idx extra. The title at that
        // index in dataManager.notice must be one of the ticker's texts, which ties the extra to
        // what is on screen.
        activity.findViewById(R.id.text_switcher).performClick();
        Intent notice = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.lantelin.offmessenger.action.MORE_NOTICE", notice.getAction());
        assertTrue(ticker(activity).contains(dataManager.notice.get(notice.getIntExtra("notice.idx", -1)).title));

        // The correct PIN now logs in. By the time NTC_SPLASH is started, the employee list
        // fetched during login holds StandIn's two entries.
        typePin(activity, PIN);
        host.pump(() -> started(activity, NTC_SPLASH));
        assertEquals(2, dataManager.employees.size());
    }

    @Test
    public void wrongPinCountsFailuresAndLocksAtFive() {
        LoginActivity activity = launch(new Intent("com.lantelin.offmessenger.action.LOGIN"));
        // Each of four wrong PINs shows a dialog whose message holds the running count n followed
        // by the error text, checked for 1 through 4. Each dialog is dismissed so the next wait
        // sees a new one.
        for (int n = 1; n <= 4; n++) {
            typePin(activity, "246801");
            String count = n + "회 오류";
            host.pump(() -> dialogShows(count));
            ShadowDialog.getLatestDialog().dismiss();
        }
        // The fifth wrong PIN shows the limit message instead of a count.
        typePin(activity, "246801");
        host.pump(() -> dialogShows("제한"));
        ShadowDialog.getLatestDialog().dismiss();
        // Even the correct PIN now gets the limit dialog, so a right entry does not lift the lock.
        // The dialog's positive button leads to PASSCODE.
        typePin(activity, PIN);
        host.pump(() -> dialogShows("제한"));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
        assertEquals("com.lantelin.offmessenger.action.PASSCODE", shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void enrolledFingerprintLogsInWithoutPin() {
        // Sets the stored boolean under this key and makes the shadowed BiometricManager report
        // that it can authenticate. With both set, the launch shows the fingerprint button and
        // hides the PIN dots.
        NTPreference.getInstance().putBoolean(app, "_dbwm_vldrjvmflsxm", true);
        ((ShadowBiometricManager) Shadow.extract(app.getSystemService(BiometricManager.class))).setCanAuthenticate(true);
        LoginActivity activity = launch(new Intent("com.lantelin.offmessenger.action.LOGIN"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_splash_pw_finger).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.ll_splash_pw).getVisibility());

        // Robolectric's shadow ends the current prompt session in success, and login reaches
        // NTC_SPLASH without any PIN typed.
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        host.pump(() -> started(activity, NTC_SPLASH));
    }

    @Test
    public void fromSignupSyncsAndGoesHomeWithoutInput() {
        // With FROM_SIGNIN_EXTRA the screen hides the PIN row and logs in by itself, fetching the
        // employees as well.
        LoginActivity activity = launch(new Intent("com.lantelin.offmessenger.action.LOGIN")
                .putExtra(LoginActivity.FROM_SIGNIN_EXTRA, true));
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.ll_splash_pw).getVisibility());
        host.pump(() -> started(activity, NTC_SPLASH));
        assertEquals(2, dataManager.employees.size());
    }

    @Test
    public void expiredSessionLogsInAgainAndRetries() {
        // StandIn holds no session for this id. The flow must log in again, obtain a new id that
        // StandIn records, and then repeat the employee fetch.
        dataManager.session.id = "expired";
        LoginActivity activity = launch(new Intent("com.lantelin.offmessenger.action.LOGIN")
                .putExtra(LoginActivity.FROM_SIGNIN_EXTRA, true));
        host.pump(() -> started(activity, NTC_SPLASH));
        assertNotEquals("expired", dataManager.session.id);
        assertTrue(StandIn.state().getAsJsonObject("sessions").has(dataManager.session.id));
        assertEquals(2, dataManager.employees.size());
    }

    private LoginActivity launch(Intent intent) {
        // setup() runs create, start, postCreate, resume and visible, so on return the screen is
        // shown and its first requests have been sent.
        return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }

    /** The user taps the PIN dots and types the PIN on the keypad, then its done key. */
    private static void typePin(LoginActivity activity, String pin) {
        // Tapping the first dot opens the keypad, whose input view is editText. Once the full PIN
        // is set, the sixth dot must be selected, confirming all six digits reached the dots
        // before done submits them.
        activity.findViewById(R.id.iv_splash_pw_01).performClick();
        EditText input = activity.findViewById(R.id.editText);
        input.setText(pin);
        assertTrue(activity.findViewById(R.id.iv_splash_pw_06).isSelected());
        input.onEditorAction(EditorInfo.IME_ACTION_DONE);
    }

    /** The texts the notice ticker holds (Robolectric's ViewAnimator keeps its own idea of the child shown). */
    private static String ticker(LoginActivity activity) {
        // Joins both children with a bar so callers can use contains whichever child is currently
        // shown.
        return ((TextView) activity.noticeSwitcher.getChildAt(0)).getText() + "|"
                + ((TextView) activity.noticeSwitcher.getChildAt(1)).getText();
    }

    /** Whether the last dialog shown is a CommonDialog still showing, with this text in its message. */
    private static boolean dialogShows(String text) {
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        // When there is no dialog yet, or the dialog lacks tv_message_2, the result is false
        // rather than an exception, so host.pump keeps waiting.
        TextView message = dialog == null ? null : dialog.findViewById(R.id.tv_message_2);
        return message != null && dialog.isShowing() && message.getText().toString().contains(text);
    }

    private static boolean started(LoginActivity activity, String action) {
        // Peeks instead of taking the next started intent, so host.pump's repeated polls do not
        // consume it before the test reads it.
        Intent next = shadowOf(activity).peekNextStartedActivity();
        return next != null && action.equals(next.getAction());
    }
}
