/*
 * Tests PasscodeActivity, the PIN change screen, against StandIn. setUp seeds a device with PIN
 * 135790 and session s1 and fills the local session and customer name. Each test runs the phone
 * check and keypad typing through SigninActivityTest's helpers. Where a change completes, the test
 * reads the device's pass code back from StandIn. The tests cover a normal change, the change
 * button turning off when the confirmation is emptied, and a change that logs in again after its
 * session expired.
 */
package com.lantelin.offmessenger.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.google.gson.JsonObject;
import com.lantelin.offmessenger.R;
import com.lantelin.offmessenger.ext.manager.DataManager;
import com.lantelin.offmessenger.ext.rest.dao.ItemCustomer;
import com.lantelin.offmessenger.ext.rest.dao.ItemSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import standin.AppHost;
import standin.StandIn;

@RunWith(RobolectricTestRunner.class)
public class PasscodeActivityTest {
    private AppHost host;
    private DataManager data;

    /** A device signed up with PIN 135790, logged in (session "s1") as the start does. */
    @Before
    public void setUp() {
        StandIn.fresh();
        host = new AppHost(AppHost.LINE1);
        data = DataManager.getInstance(host.app);
        String udid = data.device.udid;
        // Besides the device and its Base64 pass code, the seeded session also carries a
        // secureKey.
        StandIn.call("POST", "/_standin/put", "{\"devices\":{\"" + udid + "\":{\"custNo\":\"C0000001\",\"pass\":"
                + "{\"type\":\"01\",\"code\":\"" + code("135790") + "\",\"failCount\":0}}},"
                + "\"sessions\":{\"s1\":{\"udid\":\"" + udid + "\",\"custNo\":\"C0000001\",\"secureKey\":\"k\"}}}");
        data.session = new ItemSession();
        data.session.id = "s1";
        data.customer = new ItemCustomer();
        data.customer.name = "홍길동";
    }

    @After
    public void tearDown() {
        host.stop();
    }

    /**
     * Base64 of the PIN's UTF-8 bytes, the form StandIn keeps as pass.code, so a stored PIN can be
     * compared as a string.
     */
    private static String code(String pin) {
        return Base64.getEncoder().encodeToString(pin.getBytes(StandardCharsets.UTF_8));
    }

    /** The PIN change screen after its phone check. */
    private PasscodeActivity checkedPasscode() throws Exception {
        PasscodeActivity passcode = Robolectric.buildActivity(PasscodeActivity.class,
                new Intent("com.lantelin.offmessenger.action.PASSCODE")).setup().get();
        // This row starts the phone check for a result; idling lets the start happen so checkPhone
        // finds it.
        passcode.findViewById(R.id.ll_signin_03).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Uses the number that passes the check in SigninActivityTest, so the screen goes on to
        // the PIN fields.
        SigninActivityTest.checkPhone(host, passcode, SigninActivityTest.PHONE);
        return passcode;
    }

    /** Phone check, the new PIN twice, then the change; returns the stand-in's PIN code of the device. */
    private String changePin(String pin) throws Exception {
        PasscodeActivity passcode = checkedPasscode();
        SigninActivityTest.type(passcode, R.id.et_signin_04_01, pin);
        SigninActivityTest.type(passcode, R.id.et_signin_04_02, pin);
        passcode.findViewById(R.id.btn_positive).performClick();
        // The screen finishes only after the change is answered, so the toast and the stored code
        // are checked after that.
        host.pump(passcode::isFinishing);
        assertEquals("앱접속비밀번호가 변경되었습니다.", ShadowToast.getTextOfLatestToast());
        JsonObject device = StandIn.state().getAsJsonObject("devices").getAsJsonObject(data.device.udid);
        return device.getAsJsonObject("pass").get("code").getAsString();
    }

    @Test
    public void pinChangeRegistersTheNewPin() throws Exception {
        assertEquals(code("246813"), changePin("246813"));
    }

    @Test
    public void pinEnteredAgainAsNothingTurnsTheChangeOff() throws Exception {
        PasscodeActivity passcode = checkedPasscode();
        SigninActivityTest.type(passcode, R.id.et_signin_04_01, "246813");
        SigninActivityTest.type(passcode, R.id.et_signin_04_02, "246813");
        // Touching the confirmation field and pressing done with no characters leaves it empty.
        // The change button then turns disabled, and a click does not finish the screen.
        SigninActivityTest.type(passcode, R.id.et_signin_04_02, "");
        View change = passcode.findViewById(R.id.btn_positive);
        assertFalse(change.isEnabled());
        change.performClick();
        assertFalse(passcode.isFinishing());
    }

    @Test
    public void expiredSessionLogsInAgainAndRetries() throws Exception {
        // The change must log in again before it stores the PIN, leaving a session id that StandIn
        // holds.
        data.session.id = "expired";
        assertEquals(code("246813"), changePin("246813"));
        assertTrue(StandIn.state().getAsJsonObject("sessions").has(data.session.id));
    }
}
