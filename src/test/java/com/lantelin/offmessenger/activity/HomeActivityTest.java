package com.lantelin.offmessenger.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lantelin.offmessenger.NTApp;
import com.lantelin.offmessenger.R;
import com.lantelin.offmessenger.ext.manager.DataManager;
import com.lantelin.offmessenger.ext.rest.WasRestClient;
import com.lantelin.offmessenger.ext.rest.WasRestService;
import com.lantelin.offmessenger.ext.rest.dao.ItemCommon;
import com.lantelin.offmessenger.ext.rest.dao.ItemCommonS;
import com.lantelin.offmessenger.ext.rest.dao.ItemDeviceS;
import com.lantelin.offmessenger.ext.rest.dao.ItemEmployee;
import com.lantelin.offmessenger.ext.rest.dao.ItemParam;
import com.lantelin.offmessenger.ext.rest.dao.ItemResultData;
import com.lantelin.offmessenger.ext.rest.dao.ReqEmplSearch;
import com.lantelin.offmessenger.ext.rest.dao.ReqLogin;
import com.lantelin.offmessenger.ext.support.NTCrypto;
import com.midafen.im.core.matrix.Matrix;
import com.midafen.im.core.services.EventStreamService;
import com.midafen.im.ux.activity.NIMSplashActivity;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.StandIn;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        StandIn.fresh();
        shadowOf(app.getSystemService(TelephonyManager.class)).setLine1Number("01012345678");
        shadowOf(app.getSystemService(TelephonyManager.class)).setNetworkOperator("45005");
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5a6b7c8d9e0f1a2b");
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        DataManager.createInstance(app);
        // On a device Retrofit hands its callbacks to the main thread; here the host plays that part.
        WasRestClient rest = WasRestClient.getInstance(app);
        rest.mService = rest.mRetrofit.newBuilder().callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build().create(WasRestService.class);
    }

    @After
    public void tearDown() {
        Matrix.getInstance(app).clearSessions(app);
    }

    /** Plays the host while the servers answer: runs the main looper and starts the services asked for. */
    private void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            // the device's clock goes on as the host's does
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            for (Intent service; (service = shadowOf(app).getNextStartedService()) != null; ) {
                if (EventStreamService.class.getName().equals(service.getComponent().getClassName())) {
                    Robolectric.buildService(EventStreamService.class, service).create().startCommand(0, 1);
                }
            }
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The state the PIN login leaves (the server session of the registered device, the customer, its chat
     * account and its employees), then the chat login: the splash opens home, which is started as it asks.
     */
    private HomeActivity home() throws Exception {
        DataManager dm = DataManager.getInstance(app);
        StandIn.call("POST", "/_standin/put", "{\"devices\":{\"" + dm.device.udid + "\":{\"custNo\":\"C0000001\"}}}");
        WasRestService rest = WasRestClient.getInstance(app).mService;
        ReqLogin login = new ReqLogin();
        login.common = new ItemCommon();
        login.common.apiId = "CLIENT_LOGIN";
        login.common.device = dm.device;
        login.param = new ItemParam();
        login.param.udid = dm.device.udid;
        ItemResultData data = rest.postLOGIN(dm.getTransactionId(null), login).execute().body().resultData;
        dm.session = data.session;
        dm.session.secureKey = NTCrypto.decode(dm.session.secureKey);
        dm.customer = data.customer;
        dm.chat = data.chat;
        dm.chat.passwd = NTCrypto.decrypt(dm.session.secureKey, dm.chat.passwd);
        ReqEmplSearch search = new ReqEmplSearch();
        search.common = new ItemCommonS();
        search.common.apiId = "CLIENT_EMPL_SEARCH";
        search.common.device = new ItemDeviceS();
        search.param = new ItemParam();
        dm.employees = rest.postEMPL_SEARCH(dm.getTransactionId(null), dm.session.id, search).execute().body().resultData.employee;
        NTApp.getInstance().createNIMCore();

        ActivityController<NIMSplashActivity> splash = Robolectric.buildActivity(NIMSplashActivity.class,
                new Intent("kr.plea.midafen.action.NTC_SPLASH")).setup();
        idleUntil(() -> splash.get().isFinishing());
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals("kr.plea.midafen.action.NTC_HOME", intent.getAction());
        return Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
    }

    @Test
    public void homeListsTheEmployeesWithTheirPictures() throws Exception {
        HomeActivity home = home();
        DataManager dm = DataManager.getInstance(app);
        idleUntil(() -> dm.employees.stream().allMatch(e -> e.getBitmap() != null));

        RecyclerView list = home.findViewById(R.id.recyclerview);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("이상담", ((TextView) list.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        assertEquals("박매니저", ((TextView) list.getChildAt(1).findViewById(R.id.tv_name)).getText().toString());
        for (ItemEmployee employee : dm.employees) {
            assertNotNull(employee.name, employee.getBitmap());
        }
    }
}
