/*
 * Turns agent actions and boot, update and connectivity events into explicit intents for
 * NTPAgentService, or for NTPAgentLauncher in one foreground case. Most handlers pass the action
 * name both as an "action" extra and as the third start argument. getInstance binds the singleton
 * to a Context on its first non-null call, seeds SessionConfig defaults and fetches the DeviceInfo
 * and AlarmScheduler singletons; until then every handler returns without effect. Pause and resume
 * also flip the SERVICE_IS_PAUSE preference. Read and receive acknowledgments are encoded through
 * PacketCodec before dispatch. Boot and package replacement reschedule work only when a DID is
 * stored.
 */
package com.zalrira.pushagent.core;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import com.zalrira.pushagent.agent.NTPAgent;
import com.zalrira.pushagent.agent.NTPAgentLauncher;
import com.zalrira.pushagent.agent.NTPAgentScheduler;
import com.zalrira.pushagent.agent.NTPAgentService;
import com.zalrira.pushagent.appsuit.PacketCodec;
import com.zalrira.pushagent.common.DateUtils;
import com.zalrira.pushagent.common.Logger;
import com.zalrira.pushagent.common.StringUtils;
import com.zalrira.pushagent.common.crypto.HexCodec;
import com.zalrira.pushagent.common.notification.NotificationChannels;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

public class AgentActionDispatcher {
    private static final String logTag = "d";

    /**
     * Set once by init and never replaced. Null means no Context has arrived yet, and every public
     * handler checks it first.
     */
    private Context appContext = null;
    private DeviceInfo serverConfig = null;
    private AlarmScheduler alarmScheduler = null;

    private AgentActionDispatcher() { }

    private static class InstanceHolder {
        private static final AgentActionDispatcher INSTANCE = new AgentActionDispatcher();
    }

    /**
     * Each call hands its Context to init, but only the first non-null one takes effect; later
     * Contexts are ignored.
     */
    public static AgentActionDispatcher getInstance(Context context) {
        InstanceHolder.INSTANCE.init(context);
        return InstanceHolder.INSTANCE;
    }

    private void init(Context context) {
        if (null == context) {
            return;
        }
        // This guard makes init a one-time step. SessionConfig defaults are seeded before the
        // DeviceInfo and AlarmScheduler singletons are fetched with the same Context.
        if (null != appContext) {
            return;
        }

        appContext = context;
        SessionConfig.Defaults.initDefaults(appContext);
        serverConfig = DeviceInfo.getInstance(appContext);
        alarmScheduler = AlarmScheduler.getInstance(appContext);
    }
    // Agent action router: processes incoming PushAgent-related broadcast actions

    public void onAgentIniData() {
        // Asks the service to initialize and switch server, passing the DeviceInfo default secret
        // under the serverIp extra.
        if (null == appContext) {
            return;
        }
        Logger.logInfo(logTag, "onACTION_AGENT_INI_DATA()");
        Intent syncIntent = new Intent();
        syncIntent.putExtra("action", "com.zalrira.pushagent.acme.ACTION_AGENT_INI_DATA");
        syncIntent.putExtra("serverInit", true);
        syncIntent.putExtra("serverChange", true);
        syncIntent.putExtra("serverIp", serverConfig.getDefaultSecret());
        syncIntent.setComponent(new ComponentName(appContext.getPackageName(), NTPAgentService.class.getName()));
        NTPAgentService.start(appContext, syncIntent, "com.zalrira.pushagent.acme.ACTION_AGENT_INI_DATA");
    }

    public void onAgentAlarm(Intent intent) {
        if (null == appContext) return;

        // A null intent or a missing extra counts as type 1002. Type 1001 stops the launcher on
        // API 26+ and does nothing on older versions; any other type starts the service with the
        // alarm action.
        int alarmType = (null == intent) ? 1002 : intent.getIntExtra("_alarm_type", 1002);
        Logger.logInfo(logTag, "onACTION_AGENT_ALARM() with type " + alarmType);

        if (1001 == alarmType) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NTPAgentLauncher.stop(appContext);
            }
        }
        else {
            Intent alarmIntent = new Intent();
            alarmIntent.putExtra("action", "com.zalrira.pushagent.acme.ACTION_AGENT_ALARM");
            ComponentName component = (1003 == alarmType) ?
                    new ComponentName(appContext.getPackageName(), NTPAgentService.class.getName())
                    : new ComponentName(appContext.getPackageName(), NTPAgentService.class.getName());
            alarmIntent.setComponent(component);
            NTPAgentService.start(appContext, alarmIntent, "com.zalrira.pushagent.acme.ACTION_AGENT_ALARM");
        }
    }

    public void onAgentPause() {
        if (null == appContext) {
            return;
        }
        Logger.logInfo(logTag, "onACTION_AGENT_PAUSE()");
        // The pause flag is written before the service is asked to stop.
        PreferenceStore.getInstance(appContext).putBoolean("SERVICE_IS_PAUSE", true);

        Intent pauseIntent = new Intent();
        pauseIntent.putExtra("action", "com.zalrira.pushagent.acme.ACTION_AGENT_PAUSE");
        pauseIntent.setComponent(new ComponentName(appContext.getPackageName(), NTPAgentService.class.getName()));
        NTPAgentService.stop(appContext, pauseIntent, "com.zalrira.pushagent.acme.ACTION_AGENT_PAUSE");
    }

    public void onAgentReadMsg(Intent intent) {
        if (null == appContext) {
            return;
        }
        if (null == intent) {
            Logger.logVerbose(logTag, "onACTION_AGENT_READ_MSG(null) null param!");
            return;
        }
        Logger.logInfo(logTag, "onACTION_AGENT_READ_MSG(intent)");

        // The do/while(false) lets each failed check break straight to the null-reply test. A
        // caught exception also leaves reply null, so nothing is sent.
        byte[] reply = null;
        do {
            try {
                Uri uri = Uri.parse(intent.getDataString());
                String msgUniqueId = uri.getQueryParameter("pushid");
                if (StringUtils.isBlank(msgUniqueId)) {
                    Logger.logVerbose(logTag, "onACTION_AGENT_READ_MSG() invalid push id!");
                    break;
                }
                String devServerIp = uri.getQueryParameter("legacyip");
                String devServerPort = uri.getQueryParameter("legacyport");
                // Without legacyip, the broadcast address and port "0" are used whatever
                // legacyport says; for example, pushid=7&legacyport=80 still sends port 0.
                if (StringUtils.isBlank(devServerIp)) {
                    devServerIp = "255.255.255.255";
                    devServerPort = "0";
                }
                String deviceId = serverConfig.getDid();
                // The pattern gives 14 digits of local time: four for the year, then two each for
                // month, day, hour, minute and second.
                String tstamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());

                if (!PacketCodec.validate(msgUniqueId, deviceId, tstamp, devServerIp, devServerPort)) {
                    Logger.logVerbose(logTag, "onACTION_AGENT_READ_MSG() invalid params!");
                    break;
                }

                // parseIntSafe turns the port string into an int. The encoded bytes become the
                // msgAck extra below.
                reply = PacketCodec.encodeRead(msgUniqueId, deviceId, tstamp, devServerIp, StringUtils.parseIntSafe(devServerPort));
            } catch (Exception e) {
                Logger.logThrowable(e);
            }
        } while (false);

        // Nothing is dispatched unless a check passed and encoding produced bytes.
        if (null == reply) {
            return;
        }

        Intent readIntent = new Intent();
        readIntent.putExtra("action", "com.zalrira.pushagent.acme.ACTION_AGENT_READ_MSG");
        readIntent.putExtra("msgAck", reply);
        readIntent.setComponent(new ComponentName(appContext.getPackageName(), NTPAgentService.class.getName()));
        NTPAgentService.start(appContext, readIntent, "com.zalrira.pushagent.acme.ACTION_AGENT_READ_MSG");
    }

    public void onAgentRegistration() {
        if (null == appContext) {
            return;
        }
        Logger.logInfo(logTag, "onACTION_AGENT_REGISTRATION()");
        Intent registrationIntent = new Intent();
        registrationIntent.putExtra("action", "com.zalrira.pushagent.acme.ACTION_AGENT_REGISTRATION");
        registrationIntent.setComponent(new ComponentName(appContext.getPackageName(), NTPAgentService.class.getName()));
        NTPAgentService.start(appContext, registrationIntent, "com.zalrira.pushagent.acme.ACTION_AGENT_REGISTRATION");
    }

    public void onAgentReceiveMsg(Intent intent) {
        if (null == appContext) {
            return;
        }
        if (null == intent) {
            Logger.logVerbose(logTag, "onACTION_AGENT_RECEIVE_MSG(null) null param!");
            return;
        }
        Logger.logInfo(logTag, "onACTION_AGENT_RECEIVE_MSG(intent)");

        byte[] reply = null;
        do {
            try {
                // Extract the push id from the query parameters for the delivery acknowledgment
                Uri uri = Uri.parse(intent.getDataString());
                String msgUniqueId = uri.getQueryParameter("pushid");
                if (StringUtils.isBlank(msgUniqueId)) {
                    Logger.logVerbose(logTag, "onACTION_AGENT_READ_MSG() invalid push id!");
                    break;
                }
                // Receive acknowledgments always use the broadcast address and port 0; no legacy
                // fields are read from the URI.
                String devServerIp = "255.255.255.255";
                String devServerPort = "0";
                String deviceId = serverConfig.getDid();
                String tstamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
                if (!PacketCodec.validate(msgUniqueId, deviceId, tstamp, devServerIp, devServerPort)) {
                    Logger.logVerbose(logTag, "onACTION_AGENT_RECEIVE_MSG() invalid params!");
                    break;
                }
                // The last argument is fixed at 1 for every receive acknowledgment.
                reply = PacketCodec.encodeReadExt(msgUniqueId, deviceId, tstamp, devServerIp, StringUtils.parseIntSafe(devServerPort), 1);
            } catch (Exception e) {
                Logger.logThrowable(e);
            }
        } while (false);

        if (null == reply) return;

        Intent receiveIntent = new Intent();
        receiveIntent.putExtra("action", "com.zalrira.pushagent.acme.ACTION_AGENT_RECEIVE_MSG");
        receiveIntent.putExtra("msgAck", reply);
        receiveIntent.setComponent(new ComponentName(appContext.getPackageName(), NTPAgentService.class.getName()));
        NTPAgentService.start(appContext, receiveIntent, "com.zalrira.pushagent.acme.ACTION_AGENT_RECEIVE_MSG");
    }

    public void onAgentResume() {
        if (null == appContext) {
            return;
        }
        Logger.logInfo(logTag, "onACTION_AGENT_RESUME()");
        // Clears the flag that onAgentPause sets, then starts the service with wakeUp true.
        PreferenceStore.getInstance(appContext).putBoolean("SERVICE_IS_PAUSE", false);

        Intent resumeIntent = new Intent();
        resumeIntent.putExtra("action", "com.zalrira.pushagent.acme.ACTION_AGENT_RESUME");
        resumeIntent.putExtra("wakeUp", true);
        resumeIntent.setComponent(new ComponentName(appContext.getPackageName(), NTPAgentService.class.getName()));
        NTPAgentService.start(appContext, resumeIntent, "com.zalrira.pushagent.acme.ACTION_AGENT_RESUME");
    }

    public void onAgentStart(Intent intent) {
        if (null == appContext) {
            return;
        }
        Logger.logInfo(logTag, "onACTION_AGENT_START()");

        try {
            // A null intent throws here and lands in the catch, so nothing is stored or started.
            String appName = intent.getStringExtra("appId");
            if (StringUtils.isBlank(appName)) {
                Logger.logWarn(logTag, "onACTION_AGENT_START() skipped with empty appName");
                return;
            }

            String tsServerIp = intent.getStringExtra("serverIp");
            boolean serverChange = false;
            // serverChange ends true when a serverIp extra is given or changetype is 1 or 2.
            // Otherwise the service gets an empty serverIp and serverChange false.
            if (StringUtils.isBlank(tsServerIp)) {
                // No server given: fall back to a built-in one selected by "changetype"
                int deviceType = intent.getIntExtra("changetype", 0);
                String cipherText;
                if (1 == deviceType) {
                    cipherText = "28F8988130D856B9B47D1597C41DCFB95E17293F1F7F7DC2E251F3FB41319270";
                    // HexCodec turns the constant into the server string at run time.
                    tsServerIp = HexCodec.decodeHexToString(cipherText);
                    serverChange = true;
                } else if (2 == deviceType) {
                    cipherText = "61B522295353BBDC90D06D1511B49119";
                    tsServerIp = HexCodec.decodeHexToString(cipherText);
                    serverChange = true;
                } else {
                    tsServerIp = "";
                }
            } else {
                serverChange = true;
            }

            // The app id is stored under fet_2002 before the service is started.
            PreferenceStore.getInstance(appContext).putString("fet_2002", appName);
            Intent startIntent = new Intent();
            startIntent.putExtra("action", "com.zalrira.pushagent.acme.ACTION_AGENT_START");
            startIntent.putExtra("serverChange", serverChange);
            startIntent.putExtra("serverIp", tsServerIp);
            startIntent.setComponent(new ComponentName(appContext.getPackageName(), NTPAgentService.class.getName()));
            NTPAgentService.start(appContext, startIntent, "com.zalrira.pushagent.acme.ACTION_AGENT_START");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reuses the resume action with wakeUp true but, unlike onAgentResume, leaves SERVICE_IS_PAUSE
     * untouched.
     */
    public void onAgentScheduled() {
        if (null == appContext) {
            return;
        }
        Logger.logInfo(logTag, "onACTION_AGENT_SCHEDULED()");
        Intent wakeIntent = new Intent();
        wakeIntent.putExtra("action", "com.zalrira.pushagent.acme.ACTION_AGENT_RESUME");
        wakeIntent.putExtra("wakeUp", true);
        wakeIntent.setComponent(new ComponentName(appContext.getPackageName(), NTPAgentService.class.getName()));
        NTPAgentService.start(appContext, wakeIntent, "com.zalrira.pushagent.acme.ACTION_AGENT_RESUME");
    }

    public void onAgentWakeup(Intent intent) {
        if (null == appContext) {
            return;
        }
        Logger.logInfo(logTag, "onACTION_AGENT_WAKEUP(intent)");

        try {
            String appName = intent.getStringExtra("appId");
            if (StringUtils.isBlank(appName)) {
                Logger.logVerbose(logTag, "onACTION_AGENT_WAKEUP() skipped with empty appName");
                return;
            }
            String msgData = intent.getStringExtra("remoteData");
            if (StringUtils.isBlank(msgData)) {
                Logger.logWarn(logTag, "onACTION_AGENT_WAKEUP() skipped with empty msgData");
                return;
            }
            // The remoteData JSON must carry type "W" and a non-blank pushId; any other payload is
            // logged and dropped.
            Map<String, String>msgDataMap = NTPAgent.convertJson2Map(msgData);
            String msgType = msgDataMap.get("type");
            // The blank check runs first, so a missing type returns here instead of throwing on
            // equals.
            if (StringUtils.isBlank(msgType) || !msgType.equals("W")) {
                Logger.logVerbose(logTag, "onACTION_AGENT_WAKEUP() skip with type " + msgType);
                return;
            }

            String msgId = msgDataMap.get("pushId");
            if (StringUtils.isBlank(msgId)) {
                Logger.logVerbose(logTag, "onACTION_AGENT_WAKEUP() skip with pushId");
                return;
            }

            boolean wakeupExpired = false;
            String msgExpire = msgDataMap.get("expireDate");
            // Only a compareDateString result of -1 marks the wake-up expired. With no expireDate
            // it never counts as expired.
            if (!StringUtils.isBlank(msgExpire) && -1 == DateUtils.compareDateString("yyyyMMddHHmmss", msgExpire)) {
                wakeupExpired = true;
            }
            Logger.logVerbose(logTag, "onACTION_AGENT_WAKEUP() _expire: " + wakeupExpired);

            String msgUseFG = msgDataMap.get("useFG");
            if (StringUtils.isBlank(msgUseFG)) {
                // useFG defaults to "N". Only "Y", in any letter case, on API 26+ routes through
                // NTPAgentLauncher below.
                msgUseFG = "N";
            }
            Logger.logVerbose(logTag, "onACTION_AGENT_WAKEUP() _useFG: " + msgUseFG);

            String msgContent = msgDataMap.get("message");
            if (StringUtils.isBlank(msgContent)) {
                msgContent = "";
            }

            String tsServerIp = intent.getStringExtra("serverIp");
            boolean serverChange = false;
            // Same fallback as in onAgentStart, except tsServerIp is cleared first, so an unknown
            // changetype leaves it empty and serverChange false.
            if (StringUtils.isBlank(tsServerIp)) {
                // No server given: fall back to a built-in one selected by "changetype"
                tsServerIp = "";
                int deviceType = intent.getIntExtra("changetype", 0);
                String cipherText;
                if (1 == deviceType) {
                    cipherText = "28F8988130D856B9B47D1597C41DCFB95E17293F1F7F7DC2E251F3FB41319270";
                    tsServerIp = HexCodec.decodeHexToString(cipherText);
                    serverChange = true;
                } else if (2 == deviceType) {
                    cipherText = "61B522295353BBDC90D06D1511B49119";
                    tsServerIp = HexCodec.decodeHexToString(cipherText);
                    serverChange = true;
                }
            } else {
                serverChange = true;
            }

            PreferenceStore.getInstance(appContext).putString("fet_2002", appName);
            Intent wakeupIntent = new Intent();
            wakeupIntent.putExtra("action", "com.zalrira.pushagent.lantelin.ACTION_AGENT_WAKEUP");
            wakeupIntent.putExtra("serverChange", serverChange);
            wakeupIntent.putExtra("serverIp", tsServerIp);
            wakeupIntent.putExtra("wakeUp", true);
            wakeupIntent.putExtra("wakeUpExpire", wakeupExpired);
            // The service receives only the "message" field of remoteData, or an empty string when
            // it is blank.
            wakeupIntent.putExtra("remoteData", msgContent);

            // Foreground path: the notification channel is created before NTPAgentLauncher starts;
            // every other case goes to the service.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && msgUseFG.equalsIgnoreCase("Y")) {
                NotificationChannels.createChannel(appContext);
                wakeupIntent.setComponent(new ComponentName(appContext.getPackageName(), NTPAgentLauncher.class.getName()));
                NTPAgentLauncher.start(appContext, wakeupIntent, "com.zalrira.pushagent.acme.ACTION_AGENT_WAKEUP");
            } else {
                wakeupIntent.setComponent(new ComponentName(appContext.getPackageName(), NTPAgentService.class.getName()));
                NTPAgentService.start(appContext, wakeupIntent, "com.zalrira.pushagent.acme.ACTION_AGENT_WAKEUP");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onBootCompleted() {
        if (null == appContext) {
            return;
        }
        Logger.logInfo(logTag, "onACTION_BOOT_COMPLETED()");

        // Work is rescheduled only when a DID is stored: through a job on API 26+, otherwise
        // through registerDelayed(1,800,000), that is 30 * 60 * 1000.
        String storedDid = serverConfig.getDid();
        if (!StringUtils.isBlank(storedDid)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NTPAgentScheduler.scheduleJob(appContext);
            } else {
                alarmScheduler.registerDelayed(30 * 60 * 1000);
            }
        }
    }

    public void onConnectivityChange() {
        if (null == appContext) {
            return;
        }
        Logger.logInfo(logTag, "onACTION_CONNECTIVITY_CHANGE()");
        Intent networkIntent = new Intent();
        // Forwards the system connectivity action name unchanged as the action extra.
        networkIntent.putExtra("action", "android.net.conn.CONNECTIVITY_CHANGE");
        networkIntent.setComponent(new ComponentName(appContext.getPackageName(), NTPAgentService.class.getName()));
        NTPAgentService.start(appContext, networkIntent, "android.net.conn.CONNECTIVITY_CHANGE");
    }

    public void onPackageReplaced() {
        if (null == appContext) {
            return;
        }
        Logger.logInfo(logTag, "onACTION_MY_PACKAGE_REPLACED()");

        // Performs the same DID-gated rescheduling as onBootCompleted.
        String storedDid = serverConfig.getDid();
        if (!StringUtils.isBlank(storedDid)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NTPAgentScheduler.scheduleJob(appContext);
            } else {
                alarmScheduler.registerDelayed(30 * 60 * 1000);
            }
        }
    }
}
