package standin;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.lantelin.offmessenger.ext.manager.DataManager;
import com.lantelin.offmessenger.ext.rest.WasRestClient;
import com.lantelin.offmessenger.ext.rest.dao.ItemParam;
import com.lantelin.offmessenger.ext.rest.dao.ItemResultData;
import com.lantelin.offmessenger.ext.rest.dao.ReqLogin;
import com.lantelin.offmessenger.ext.support.NTCrypto;
import com.lantelin.offmessenger.ext.support.NTDevice;
import com.lantelin.offmessenger.ext.support.NTPreference;
import com.lantelin.offmessenger.zalrira.INIPushAgentReceiver;
import com.zalrira.pushagent.agent.NTPAgentReceiver;
import com.zalrira.pushagent.core.AgentActionDispatcher;
import com.zalrira.pushagent.core.AlarmScheduler;
import com.zalrira.pushagent.core.DeviceInfo;
import com.zalrira.pushagent.core.PreferenceStore;
import com.zalrira.pushagent.scheduler.RetryScheduler;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * Plays the device's part that Robolectric lacks, for the tests and the start command: a fresh process (the
 * app's and the push agent's singletons as a new process has them), a SIM and granted permissions, the services
 * the app asks for, the broadcasts with a data URI (Robolectric gives them to no manifest receiver), and the
 * main looper while network replies come in.
 */
public final class AppHost {
    public static final String LINE1 = "+821012345678";

    public final Application app = RuntimeEnvironment.getApplication();
    private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();

    /** A new app process on a device whose user grants what the app asks for; line1 null: no SIM number. */
    public AppHost(String line1) {
        // Robolectric runs every test in one JVM, so static singletons keep the last test's state
        // unless they are reset here.
        try {
            renew(DataManager.getInstance(null));
            renew(NTDevice.getInstance());
            renew(NTPreference.getInstance());
            // Passing a Class clears that class's static field, so no stored instance remains.
            clear(PreferenceStore.class, "instance");
            clear(DeviceInfo.getInstance(null), "context");
            clear(AgentActionDispatcher.getInstance(null), "appContext");
            clear(AlarmScheduler.getInstance(null), "alarmManager");
            clear(RetryScheduler.getInstance(null), "context");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        // Granted up front, so no permission prompt stops a run.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.USE_BIOMETRIC);
        TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        // A null line1 leaves the SIM with no number.
        shadowOf(telephony).setLine1Number(line1);
        shadowOf(telephony).setNetworkOperator("45005");
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5e1f0a2b3c4d5e6f");

        // Registered at runtime because no manifest receiver gets these broadcasts. A filter with
        // a data scheme matches only intents whose data URI has that scheme.
        String pushUri = "zalrira_lantelin";
        IntentFilter toApp = new IntentFilter();
        for (String action : new String[]{"DVCID", "MSG_INFO", "READ_MSG", "READY", "ERROR"}) {
            toApp.addAction("com.zalrira.pushagent.lantelin.ACTION_SVC_" + action);
        }
        toApp.addDataScheme(pushUri);
        app.registerReceiver(new INIPushAgentReceiver(), toApp);
        IntentFilter toAgent = new IntentFilter("com.zalrira.pushagent.lantelin.ACTION_AGENT_READ_MSG");
        toAgent.addAction("com.zalrira.pushagent.lantelin.ACTION_AGENT_RECEIVE_MSG");
        toAgent.addDataScheme(pushUri);
        app.registerReceiver(new NTPAgentReceiver(), toAgent);
    }

    /** Runs the host until done (or fails after 15 s): the main looper, the services started and stopped. */
    public void pump(BooleanSupplier done) {
        pump(done, 15000);
    }

    public void pump(BooleanSupplier done, long timeoutMs) {
        // The deadline is wall-clock time, not the looper's clock.
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            // the device's clock goes on as the host's does
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Intent intent;
            // There is one controller per service class. It is created on the first start, and
            // later starts reuse it, as onCreate runs once per service.
            while ((intent = shadowOf(app).getNextStartedService()) != null) {
                String name = intent.getComponent().getClassName();
                ServiceController<? extends Service> service = services.get(name);
                if (service == null) {
                    service = Robolectric.buildService(serviceClass(name), intent).create();
                    services.put(name, service);
                }
                service.withIntent(intent).startCommand(0, services.size());
            }
            // A stopService call destroys the service. Its next start then builds a new one.
            while ((intent = shadowOf(app).getNextStoppedService()) != null) {
                ServiceController<? extends Service> service = services.remove(intent.getComponent().getClassName());
                if (service != null) service.destroy();
            }
            // Services that called stopSelf are destroyed and dropped, so a later start creates a
            // fresh one.
            services.values().removeIf(service -> {
                if (!shadowOf(service.get()).isStoppedBySelf()) return false;
                service.destroy();
                return true;
            });
            // Checked after the pass, so the condition sees what this pass delivered.
            if (done.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            try {
                // Real time passes so that replies on network threads can arrive.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** The running service of that class, or null. */
    public Service service(Class<? extends Service> type) {
        // Keyed by class name, as the started intents' components give it.
        ServiceController<? extends Service> service = services.get(type.getName());
        return service == null ? null : service.get();
    }

    /**
     * What sign-up and the splash's LOGIN leave: the device registered for the seed's first customer, the
     * server session, the customer and its chat account, decoded as the splash decodes them.
     */
    public DataManager signedIn() throws Exception {
        DataManager dm = DataManager.getInstance(app);
        StandIn.call("POST", "/_standin/put", "{\"devices\":{\"" + dm.device.udid + "\":{\"custNo\":\"C0000001\"}}}");
        ReqLogin login = new ReqLogin();
        login.param = new ItemParam();
        login.param.udid = dm.device.udid;
        // execute() is synchronous. Retrofit's body() is null on a non-2xx answer, which ends here
        // in a NullPointerException.
        ItemResultData data = WasRestClient.getInstance(app).mService.postLOGIN(dm.getTransactionId(null), login)
                .execute().body().resultData;
        dm.session = data.session;
        // Decoded first, because the password below is decrypted with the decoded key.
        dm.session.secureKey = NTCrypto.decode(dm.session.secureKey);
        dm.customer = data.customer;
        dm.chat = data.chat;
        dm.chat.passwd = NTCrypto.decrypt(dm.session.secureKey, dm.chat.passwd);
        return dm;
    }

    /** Ends the services the host runs. */
    public void stop() {
        for (ServiceController<? extends Service> service : services.values()) service.destroy();
        services.clear();
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Service> serviceClass(String name) {
        try {
            return (Class<? extends Service>) Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Gives a singleton the fields a newly made one has. */
    private static void renew(Object singleton) throws Exception {
        // Needs a no-argument constructor. The object itself is kept, so references held elsewhere
        // see the reset fields.
        Constructor<?> constructor = singleton.getClass().getDeclaredConstructor();
        constructor.setAccessible(true);
        Object fresh = constructor.newInstance();
        for (Field field : singleton.getClass().getDeclaredFields()) {
            // Static fields belong to the class, and setting a static final one would throw.
            if (Modifier.isStatic(field.getModifiers())) continue;
            field.setAccessible(true);
            field.set(singleton, field.get(fresh));
        }
    }

    /**
     * getDeclaredField finds only fields declared on that exact class, not on its superclasses.
     */
    private static void clear(Object owner, String name) throws Exception {
        Class<?> type = owner instanceof Class ? (Class<?>) owner : owner.getClass();
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(owner instanceof Class ? null : owner, null);
    }
}
