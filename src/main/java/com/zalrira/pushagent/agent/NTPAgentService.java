/*
 * Background service that talks to the push server through AgentService and relays server
 * responses to the host app as permission-guarded broadcasts. The static start and stop methods
 * wrap startService and stopService, register or unregister the AlarmScheduler and write traces.
 * onCreate wires up the singletons and the response listener. onStartCommand reads extras that can
 * reset the device IDs or store a new server IP as the default secret, then hands the message to
 * AgentService. The _onRSP_TYPE handlers decide after each response whether to heartbeat,
 * re-register, reconnect or stop, and the trace helpers write process importance and power state
 * to the log and a trace file.
 */
package com.zalrira.pushagent.agent;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.PowerManager;

import com.zalrira.pushagent.appsuit.PacketData;
import com.zalrira.pushagent.common.FileTrace;
import com.zalrira.pushagent.common.Logger;
import com.zalrira.pushagent.common.StringUtils;
import com.zalrira.pushagent.support.network.NetworkMonitor;
import com.zalrira.pushagent.core.AgentService;
import com.zalrira.pushagent.core.AlarmScheduler;
import com.zalrira.pushagent.core.DeviceInfo;
import com.zalrira.pushagent.core.PreferenceStore;
import com.zalrira.pushagent.core.ResponseDispatcher;
import com.zalrira.pushagent.intent.DvcIdIntent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class NTPAgentService extends Service {
    public static final String TAG = NTPAgentService.class.getSimpleName();

    // Common
    private Context context;
    DeviceInfo factory;
    private AlarmScheduler alarm;

    // Communicate with NTP
    private AgentService request;
    /**
     * Listener built around this service and registered with ResponseDispatcher in onCreate.
     */
    private final ResponseDispatcher.ResponseListener responseListener = new ResponseHandler(this);
    private ResponseDispatcher response;

    /**
     * The response intent goes only to the host package and only to receivers holding that
     * package's LANTELIN permission; FLAG_INCLUDE_STOPPED_PACKAGES lets it reach a stopped app,
     * and setFlags replaces any flags already on the intent. A code of 200 then triggers a
     * heartbeat, and any other code only broadcasts.
     */
    final void _onRSP_TYPE_DID(int code, Intent intent) {
        if (null != intent) {
            final String pkgName = factory.getPackageName();
            final String pkgPermission = pkgName + ".permission.LANTELIN";

            intent.setPackage(pkgName);
            intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
            context.sendBroadcast(intent, pkgPermission);
            Logger.logDebug(TAG, "=====> " + pkgName + "/" + pkgPermission);
        }

        if (200 == code) {
            request.heartbeat();
        }
    }

    /**
     * Resends the device ID to ResponseDispatcher as a DvcIdIntent when a DID exists but the
     * "_ack_svc_dvcid" preference is still false; this method never sets that flag, so it resends
     * on each start command while the flag stays false.
     */
    private void _onRSP_TYPE_DID_FALLBACK() {
        if (false == factory.hasDid()) {
            return;
        }

        final boolean sent_hai = PreferenceStore.getInstance(context).getBoolean("_ack_svc_dvcid", false);
        if (false == sent_hai) {
            Logger.logVerbose(TAG, "_onRSP_TYPE_DID_FALLBACK()");

            final PacketData packet = new PacketData();
            packet.dvcId = factory.getDid();

            DvcIdIntent intent = new DvcIdIntent(packet);
            response.send(intent);
        }
    }

    /**
     * Broadcasts the error, stops this service and, on Android 8.0 and later, the launcher too,
     * then saves the code as at least four uppercase hex digits under "lstTskErrCode": 404 becomes
     * "0194", and a negative code such as -1 becomes "FFFFFFFF".
     */
    final void _onRSP_TYPE_ERROR(int code, Intent intent) {
        if (null != intent) {
            final String pkgName = factory.getPackageName();
            final String pkgPermission = pkgName + ".permission.LANTELIN";

            intent.setPackage(pkgName);
            intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
            context.sendBroadcast(intent, pkgPermission);
            Logger.logDebug(TAG, "=====> " + pkgName + "/" + pkgPermission);
        }

        stopSelf();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NTPAgentLauncher.stop(context);
        }

        try {
            String err_code = String.format("%04X", code);
            PreferenceStore.getInstance(context).putString("lstTskErrCode", err_code);

        } catch (Exception e) {
            Logger.logThrowable(e);
        }
    }

    /**
     * After the broadcast, both IDs are cleared before register() runs, so registration starts
     * from an empty mid and did.
     */
    final void _onRSP_TYPE_INIT(int code, Intent intent) {
        if (null != intent) {
            final String pkgName = factory.getPackageName();
            final String pkgPermission = pkgName + ".permission.LANTELIN";

            intent.setPackage(pkgName);
            intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
            context.sendBroadcast(intent, pkgPermission);
            Logger.logDebug(TAG, "=====> " + pkgName + "/" + pkgPermission);
        }

        factory.setMid("");
        factory.setDid("");

        request.register();
    }

    /**
     * The code and intent are ignored; a mid response only reconnects.
     */
    final void _onRSP_TYPE_MID(int code, Intent intent) {
        request.reconnect();
    }

    /**
     * The launcher is stopped before the broadcast here, unlike in the error and sleep handlers;
     * code 100 passes the intent, which may be null, to AgentService, and any other code sends a
     * heartbeat.
     */
    final void _onRSP_TYPE_MSG(int code, Intent intent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NTPAgentLauncher.stop(context);
        }

        if (null != intent) {
            final String pkgName = factory.getPackageName();
            final String pkgPermission = pkgName + ".permission.LANTELIN";

            intent.setPackage(pkgName);
            intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
            context.sendBroadcast(intent, pkgPermission);
            Logger.logDebug(TAG, "=====> " + pkgName + "/" + pkgPermission);
        }

        if (100 == code) {
            request.handleIntent(intent);
        } else {
            request.heartbeat();
        }
    }

    /**
     * The read acknowledgement is broadcast, and a heartbeat follows whatever the code is.
     */
    final void _onRSP_TYPE_MSG_READ(int code, Intent intent) {
        if (null != intent) {
            final String pkgName = factory.getPackageName();
            final String pkgPermission = pkgName + ".permission.LANTELIN";

            intent.setPackage(pkgName);
            intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
            context.sendBroadcast(intent, pkgPermission);
            Logger.logDebug(TAG, "=====> " + pkgName + "/" + pkgPermission);
        }

        request.heartbeat();
    }

    /**
     * Same shutdown as the error handler, but no error code is recorded.
     */
    final void _onRSP_TYPE_SLEEP(int code, Intent intent) {
        if (null != intent) {
            final String pkgName = factory.getPackageName();
            final String pkgPermission = pkgName + ".permission.LANTELIN";

            intent.setPackage(pkgName);
            intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
            context.sendBroadcast(intent, pkgPermission);
            Logger.logDebug(TAG, "=====> " + pkgName + "/" + pkgPermission);
        }

        stopSelf();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NTPAgentLauncher.stop(context);
        }
    }

    // ---------------------------- Common ---------------------------- //
    public static boolean isRunning(Context context) {
        // Matches this service by package and class name in the running-service list;
        // getRunningServices is deprecated and from Android 8.0 lists only the caller's own
        // services, which is enough for this check.
        String pkgName = context.getPackageName();
        String serviceClsName = NTPAgentService.class.getName();

        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo serviceInfo : activityManager
                .getRunningServices(Integer.MAX_VALUE)) {
            String pkg = serviceInfo.service.getPackageName();
            String cls = serviceInfo.service.getClassName();
            if (pkgName.equals(pkg) && serviceClsName.equals(cls)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Only writes the process and power traces; it starts nothing.
     */
    private void restart() {
        traceProcessStatus(context);
        tracePowerStatus(context);
    }

    /**
     * The service counts as enabled unless "SERVICE_IS_PAUSE" is stored as true; a missing key
     * reads as false.
     */
    private static boolean enabled(Context context) {
        final PreferenceStore prefs = PreferenceStore.getInstance(context);
        boolean isPause = prefs.getBoolean("SERVICE_IS_PAUSE", false);

        return !isPause;
    }

    /**
     * The alarm is registered before the pause check, so registration happens even when the
     * service is paused; only the trace, the timestamp and startService are skipped.
     */
    public static void start(Context context, Intent intent, String reason) {
        try {
            // Start alarm
            final AlarmScheduler alarm = AlarmScheduler.getInstance(context.getApplicationContext());
            if (null != alarm) {
                alarm.register();
            }

            if (enabled(context)) {
                Logger.logInfo(TAG, "start(...) with " + reason);
                FileTrace.trace(context, "START BACKGROUND\t" + reason);

                NTPAgentService.traceProcessStatus(context);
                NTPAgentService.tracePowerStatus(context);

                // "lstSvcReqTime" holds the local request time as fourteen digits, year through
                // second; onStartCommand writes "lstSvcSucTime" in the same format when an intent
                // arrives.
                SimpleDateFormat sFormatter = new SimpleDateFormat("yyyyMMddHHmmss");
                Date tFormatter = new Date();
                String timestampStr = sFormatter.format(tFormatter);
                PreferenceStore.getInstance(context).putString("lstSvcReqTime", timestampStr);

                // startService can throw while the app is in the background on Android 8.0 and
                // later; the catch below only logs it.
                context.startService(intent);
            }
        } catch (Exception e) {
            Logger.logException(context, e);
        }
    }

    /**
     * Unregisters the alarm and stops the service unconditionally, without checking the pause
     * flag.
     */
    public static void stop(Context context, Intent intent, String reason) {
        try {
            // Stop alarm
            if (null != AlarmScheduler.getInstance(context)) {
                AlarmScheduler.getInstance(context).unregister();
            }

            Logger.logInfo(TAG, "stop(...) with " + reason);
            FileTrace.trace(context, "STOP BACKGROUND\t" + reason);

            context.stopService(intent);
        } catch (Exception e) {
            Logger.logException(context, e);
        }
    }

    // -About Android 6.0 Power Management
    public static void tracePowerStatus(Context context) {
        if (null == context) {
            return;
        }

        // isDeviceIdleMode needs API 23, so older versions write no power trace.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
                boolean interactive = pm.isInteractive();
                boolean powersave = pm.isPowerSaveMode();
                boolean idlemode = pm.isDeviceIdleMode();
                Logger.logWarn(TAG, "POWER STATUS : " + "SCREEN[" + interactive + "], POWERSAVE[" + powersave + "], IDLE[" + idlemode + "]");
                FileTrace.trace(context, "POWER STATUS : " + "SCREEN[" + interactive + "] " + "POWERSAVE[" + powersave + "], IDLE[" + idlemode + "]");
            } catch (Exception e) {
                Logger.logThrowable(e);
            }
        }
    }

    public static void traceProcessStatus(Context context) {
        if (null == context) {
            return;
        }

        // The check is strictly greater than Lollipop, so only API 22 and later are traced.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            try {
                final String pkgName = context.getPackageName();
                final ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                final List<ActivityManager.RunningAppProcessInfo> runningAppProcessInfos = manager.getRunningAppProcesses();
                // No matching process leaves IMPORTANCE_GONE; each process that lists the package
                // overwrites the status, so the last match wins.
                String _status = "IMPORTANCE_GONE";
                for (ActivityManager.RunningAppProcessInfo procInfo : runningAppProcessInfos) {
                    for (String pkg : procInfo.pkgList) {
                        if (pkg.equals(pkgName)) {
                            switch (procInfo.importance) {
                                case ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND:
                                    _status = "IMPORTANCE_FOREGROUND";
                                    break;
                                case ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND_SERVICE:
                                    _status = "IMPORTANCE_FOREGROUND_SERVICE";
                                    break;
                                // The older and newer constants for the same importance share one
                                // label.
                                case ActivityManager.RunningAppProcessInfo.IMPORTANCE_PERCEPTIBLE_PRE_26:
                                case ActivityManager.RunningAppProcessInfo.IMPORTANCE_PERCEPTIBLE:
                                    _status = "IMPORTANCE_PERCEPTIBLE";
                                    break;
                                case ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE:
                                    _status = "IMPORTANCE_VISIBLE";
                                    break;
                                case ActivityManager.RunningAppProcessInfo.IMPORTANCE_SERVICE:
                                    _status = "IMPORTANCE_SERVICE";
                                    break;
                                case ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED:
                                case ActivityManager.RunningAppProcessInfo.IMPORTANCE_EMPTY:
                                    _status = "IMPORTANCE_CACHED";
                                    break;
                                case ActivityManager.RunningAppProcessInfo.IMPORTANCE_CANT_SAVE_STATE:
                                    _status = "IMPORTANCE_CANT_SAVE_STATE";
                                    break;
                                case ActivityManager.RunningAppProcessInfo.IMPORTANCE_TOP_SLEEPING_PRE_28:
                                case ActivityManager.RunningAppProcessInfo.IMPORTANCE_TOP_SLEEPING:
                                    _status = "IMPORTANCE_TOP_SLEEPING";
                                    break;
                                case ActivityManager.RunningAppProcessInfo.IMPORTANCE_GONE:
                                    _status = "IMPORTANCE_GONE";
                                    break;
                                default:
                                    // Importance values not listed above are logged as their plain
                                    // number.
                                    _status = "" + procInfo.importance;
                                    break;
                            }
                        }
                    }
                }
                Logger.logWarn(TAG, "PROCESS STATUS : " + _status);
                FileTrace.trace(context, "PROCESS STATUS : " + _status);
            } catch (Exception e) {
                Logger.logThrowable(e);
            }
        }
    }


    // ---------------------------- Service ---------------------------- //
    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; clients reach the service only through start intents.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.logWarnCode(TAG, "onCreate() 2.100.R00.PRD", 3);
        FileTrace.trace(context, "CREATE BACKGROUND");

        // The singletons below receive the application context rather than the service itself.
        context = getApplicationContext();

        // A failure here is only logged and leaves the fields after the failing step null for
        // onStartCommand and onDestroy.
        try {
            alarm = AlarmScheduler.getInstance(context);

            factory = DeviceInfo.getInstance(context);

            response = ResponseDispatcher.getInstance();
            response.setOnResponseListener(responseListener);

            request = new AgentService(this);

            NetworkMonitor.getInstance(context).registerCallbacks();
        } catch (Exception e) {
            Logger.logException(context, e);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.logDebugCode(TAG, "onDestroy()", 3);
        FileTrace.trace(context, "DESTROY BACKGROUND");

        // Network callbacks are unregistered and AgentService is shut down before the status
        // traces run.
        NetworkMonitor.getInstance(context).unregisterCallbacks();

        request.shutdown();
        restart();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        Logger.logDebugCode(TAG, "onLowMemory()", 3);
        FileTrace.trace(context, "LOWMEMORY BACKGROUND");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        // These defaults hold when the intent or its extras are absent; with no extras the action
        // passed on is the empty string, not ACTION_AGENT_UNKNOWN.
        boolean serverChange = false;
        String svcAction = "";
        String serverIp = "";
        boolean wakeUp = false;
        byte[] mid = null;
        String notifyMessage = "";

        Logger.logWarnCode(TAG, "onStartCommand()", 3);

        if (null != intent) {
            SimpleDateFormat sFormatter = new SimpleDateFormat("yyyyMMddHHmmss");
            Date tFormatter = new Date();
            String timestampStr = sFormatter.format(tFormatter);
            // "lstSvcSucTime" is written for every non-null intent, before any extras are read.
            PreferenceStore.getInstance(context).putString("lstSvcSucTime", timestampStr);

            Bundle extras = intent.getExtras();
            if (null != extras) {
                svcAction = extras.getString("action");
                if (StringUtils.isBlank(svcAction)) {
                    svcAction = "com.zalrira.pushagent.lantelin.ACTION_AGENT_UNKNOWN";
                }

                // The server-init reset runs before the serverChange check, which may clear the
                // DID and "PUSHCODE_01" a second time.
                if (extras.getBoolean("serverInit", false)) {
                    factory.setDid("");
                    PreferenceStore.getInstance(context).putString("PUSHCODE_01", null);
                }

                serverChange = extras.getBoolean("serverChange", false);
                serverIp = extras.getString("serverIp");
                if (StringUtils.isBlank(serverIp)) {
                    serverIp = "";
                }
                // A server change is accepted only for a non-blank IP that differs from the stored
                // default secret. If serverChange is true but the IP equals getDefaultSecret(),
                // serverChange turns false and nothing is reset. A new IP clears the secret, is
                // stored as the default secret, and clears "PUSHCODE_01" and the DID.
                if (serverChange) {
                    if (StringUtils.isBlank(serverIp) || serverIp.equals(factory.getDefaultSecret())) {
                        serverChange = false;
                    } else {
                        factory.setSecret("");
                        factory.setDefaultSecret(serverIp);

                        PreferenceStore.getInstance(context).putString("PUSHCODE_01", null);
                        factory.setDid("");
                    }
                }

                wakeUp = extras.getBoolean("wakeUp", false);
                notifyMessage = extras.getString("remoteData");
                if (StringUtils.isBlank(notifyMessage)) {
                    notifyMessage = "";
                }
                // The ack bytes are null when the extra is absent and are passed on as they are.
                mid = extras.getByteArray("msgAck");

                Logger.logErrorCode(TAG, "-- action : " + svcAction, 1);
                Logger.logError(TAG, "-- serverInit : " + extras.getBoolean("serverInit", false));
                Logger.logError(TAG, "-- serverChange : " + serverChange);
                Logger.logError(TAG, "-- serverIp : " + serverIp);
                Logger.logErrorCode(TAG, "-- wakeUp : " + wakeUp, 2);
            }

            // A new session starts only for an accepted server change or a wake-up request, and it
            // starts before the DID fallback and the message handling below.
            if (serverChange || wakeUp) {
                request.startSession();
            }

            _onRSP_TYPE_DID_FALLBACK();

            // notifyMessage is never null here, but mid can be.
            request.onReceive(notifyMessage, mid, svcAction);
        }

        // On Android 8.0 and later, every start command makes sure the periodic job exists, even
        // one with a null intent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NTPAgentScheduler.scheduleJob(context);
        }

        // START_NOT_STICKY stops the system from recreating the service after killing it.
        return START_NOT_STICKY;
    }

    @Override
    public void onTaskRemoved(Intent laststack) {
        // Task removal and the memory callbacks only write traces and release nothing.
        super.onTaskRemoved(laststack);
        Logger.logDebugCode(TAG, "onTaskRemoved()", 3);
        FileTrace.trace(context, "TASKREMOVED BACKGROUND");
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        Logger.logDebugCode(TAG, "onTrimMemory()", 3);
        FileTrace.trace(context, "TRIMMEMORY BACKGROUND");
    }
}
