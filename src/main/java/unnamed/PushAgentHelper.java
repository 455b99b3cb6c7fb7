/*
 * Sends control and message-state broadcasts to a push agent component inside this same app, and
 * queues HTTP device tasks for the push sender server. Each broadcast method builds an Intent with
 * an agent action, limits it to the app's own package, includes stopped packages, adds extras or a
 * custom-scheme query URI, and sends it with the package-derived permission. The HTTP methods fill
 * a parameter or body map from device data, preferences and the agent's stored log values. They
 * then create the matching task against DataManager's sender domain and hand it to the
 * IPHHttpSender singleton, whose listener later receives a result map. APP_ID, the URI host string
 * and DEFAULT_LISTENER are shared across these methods.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import com.zalrira.pushagent.agent.NTPAgent;
import com.zalrira.pushagent.helper.http.IPHHttpSender;
import com.zalrira.pushagent.helper.http.task.TaskGetDvcInfoSearch;
import com.zalrira.pushagent.helper.http.task.TaskGetDvcStatusInfo;
import com.zalrira.pushagent.helper.http.task.TaskPHHttp;
import com.zalrira.pushagent.helper.http.task.TaskPostDvcInfoRegistration;
import com.lantelin.offmessenger.ext.manager.DataManager;
import com.lantelin.offmessenger.ext.support.NTLog;
import com.lantelin.offmessenger.ext.support.NTPreference;

import java.net.URLEncoder;
import java.util.HashMap;

/**
 * Static-only helper; the private constructor keeps it from being instantiated. Every broadcast
 * targets this app's own package and requires the "<package>.permission.LANTELIN" permission.
 */
public class PushAgentHelper {
    private PushAgentHelper() {
    }

    /*****************************************************
     * 푸시에이전트 시작
     ******************************************************/
    public static final String TAG = PushAgentHelper.class.getSimpleName();

    /**
     * Null serverIp or channelId leaves that extra out entirely rather than storing a null value
     * under the key.
     */
    public static void sendStartBroadcast(Context context, String serverIp, String channelId) {
        Log.i(TAG, "sendToStart(context)");

        String packageName = context.getPackageName();
        String permission = packageName + ".permission.LANTELIN";

        Intent intent = new Intent("com.zalrira.pushagent.lantelin.ACTION_AGENT_START");
        // setPackage makes the broadcast explicit to this app, so receivers in other packages do
        // not get it even if they hold the permission.
        intent.setPackage(packageName);
        // FLAG_INCLUDE_STOPPED_PACKAGES lets the broadcast reach receivers while the app is in the
        // stopped state, such as after a force-stop or before first launch.
        intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        intent.putExtra("appId", APP_ID);
        intent.putExtra("uriHost", "zalrira_uri_lantelin");

        if (channelId != null) {
            intent.putExtra("channelId", channelId);
        }
        if (serverIp != null) {
            intent.putExtra("serverIp", serverIp);
        }

        context.sendBroadcast(intent, permission);
    }


    /*****************************************************
     * 푸시에이전트 일시중지
     ******************************************************/
    public static void sendPauseBroadcast(Context context) {
        // Pause carries only the action, with no appId or other extras.
        String packageName = context.getPackageName();
        String permission = packageName + ".permission.LANTELIN";

        Intent intent = new Intent("com.zalrira.pushagent.lantelin.ACTION_AGENT_PAUSE");
        intent.setPackage(packageName);
        intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);

        context.sendBroadcast(intent, permission);
    }

    /*****************************************************
     * 푸시에이전트 재개
     ******************************************************/
    public static void sendResumeBroadcast(Context context) {
        // Resume is built like pause with no extras, differing only in the action string.
        Log.i(TAG, "sendToWakeup()");

        String packageName = context.getPackageName();
        String permission = packageName + ".permission.LANTELIN";

        Intent intent = new Intent("com.zalrira.pushagent.lantelin.ACTION_AGENT_RESUME");
        intent.setPackage(packageName);
        intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);

        context.sendBroadcast(intent, permission);
    }

    /*****************************************************
     * 푸시에이전트 깨움
     ******************************************************/
    public static void sendWakeupBroadcast(Context context, String serverIp, String channelId, String remoteData) {
        Log.i(TAG, "sendToWakeup()");

        // The agent trace entry is written before the broadcast goes out, so it is recorded even
        // if delivery fails.
        NTPAgent.TRACE.write(context, "SEND WAKEUP");

        String packageName = context.getPackageName();
        String permission = packageName + ".permission.LANTELIN";

        Intent intent = new Intent("com.zalrira.pushagent.lantelin.ACTION_AGENT_WAKEUP");
        intent.setPackage(packageName);
        intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        intent.putExtra("appId", APP_ID);
        intent.putExtra("uriHost", "zalrira_uri_lantelin");

        // Same extras as start, plus an optional remoteData string, each omitted when null.
        if (remoteData != null) {
            intent.putExtra("remoteData", remoteData);
        }

        if (channelId != null) {
            intent.putExtra("channelId", channelId);
        }
        if (serverIp != null) {
            intent.putExtra("serverIp", serverIp);
        }

        context.sendBroadcast(intent, permission);
    }



    /*****************************************************
     * 푸시에이전트 읽음 메시지
     ******************************************************/
    public static void sendReadMsgBroadcast(Context context, PushMessage pushMessage) {
        try {
            // Only pushStatus 2 or 3 produce a read broadcast; any other value returns silently.
            if(pushMessage.pushStatus != 2 && pushMessage.pushStatus != 3) {
                return;
            }

            String packageName = context.getPackageName();
            String permission = packageName + ".permission.LANTELIN";

            // Each value is URL-encoded so reserved characters cannot break the query string;
            // UTF-8 is always supported, and any exception, such as URLEncoder.encode on a null
            // pushId or legacyIp, is printed by the catch below, and nothing is sent.
            String enPackageName = URLEncoder.encode(packageName, "UTF-8");
            String enHostName = URLEncoder.encode("zalrira_uri_lantelin", "UTF-8");
            String enpushId = URLEncoder.encode(pushMessage.pushId, "UTF-8");
            String enAckType = URLEncoder.encode(String.valueOf(pushMessage.ackType), "UTF-8");
            String enPushType = URLEncoder.encode(String.valueOf(pushMessage.pushType), "UTF-8");
            String enLegacyIp = URLEncoder.encode(pushMessage.legacyIp, "UTF-8");
            String enLegacyPort = URLEncoder.encode(String.valueOf(pushMessage.legacyPort), "UTF-8");

            StringBuilder sb = new StringBuilder();

            sb.append("zalrira_lantelin").append("://").append("zalrira_uri_lantelin");
            sb.append("?pname=").append(enPackageName);
            sb.append("&hname=").append(enHostName);
            sb.append("&pushid=").append(enpushId);
            sb.append("&acktype=").append(enAckType);
            sb.append("&pushtype=").append(enPushType);
            sb.append("&legacyip=").append(enLegacyIp);
            sb.append("&legacyport=").append(enLegacyPort);

            String uri = sb.toString();

            // The message details travel as the Intent's data URI, not as extras.
            Intent intent = new Intent("com.zalrira.pushagent.lantelin.ACTION_AGENT_READ_MSG", Uri.parse(uri));
            intent.setPackage(packageName);
            intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
            context.sendBroadcast(intent, permission);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*****************************************************
     * 푸시에이전트 메시지 수신
     ******************************************************/
    public static void sendReceiveMsgBroadcast(Context context, PushMessage pushMessage) {
        Log.i(TAG, "sendToReceiveMsg()");

        try {
            // Only pushType 1 produces a receive broadcast, and its URI carries no legacy IP or
            // port, unlike the read broadcast.
            if (1 != pushMessage.pushType) {
                return;
            }

            String packageName = context.getPackageName();
            String permission = packageName + ".permission.LANTELIN";

            String enPackageName = URLEncoder.encode(packageName, "UTF-8");
            String enHostName = URLEncoder.encode("zalrira_uri_lantelin", "UTF-8");
            String enpushId = URLEncoder.encode(pushMessage.pushId, "UTF-8");
            String enAckType = URLEncoder.encode(String.valueOf(pushMessage.ackType), "UTF-8");
            String enPushType = URLEncoder.encode(String.valueOf(pushMessage.pushType), "UTF-8");

            StringBuilder sb = new StringBuilder();

            sb.append("zalrira_lantelin").append("://").append("zalrira_uri_lantelin");
            sb.append("?pname=").append(enPackageName);
            sb.append("&hname=").append(enHostName);
            sb.append("&pushid=").append(enpushId);
            sb.append("&acktype=").append(enAckType);
            sb.append("&pushtype=").append(enPushType);

            String uri = sb.toString();

            Intent intent = new Intent("com.zalrira.pushagent.lantelin.ACTION_AGENT_RECEIVE_MSG", Uri.parse(uri));
            intent.setPackage(packageName);
            intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
            context.sendBroadcast(intent, permission);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }




    /*****************************************************
     * 푸시에이전트 개발시작
     ******************************************************/
    @Deprecated
    public static void sendStartDevBroadcast(Context context, String channelId) {
        // Uses the same action and extras as sendStartBroadcast but adds changetype 2 and a trace
        // entry, and sends no serverIp.
        Log.i(TAG, "sendToStartDev(context, " + channelId + ")");

        NTPAgent.TRACE.write(context, "SEND START DEV");

        String packageName = context.getPackageName();
        String permission = packageName + ".permission.LANTELIN";

        Intent intent = new Intent("com.zalrira.pushagent.lantelin.ACTION_AGENT_START");
        intent.setPackage(packageName);
        intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        intent.putExtra("appId", APP_ID);
        intent.putExtra("uriHost", "zalrira_uri_lantelin");
        intent.putExtra("changetype", 2);

        if (channelId != null) {
            intent.putExtra("channelId", channelId);
        }

        context.sendBroadcast(intent, permission);
    }

    /*****************************************************
     * 푸시에이전트 상용시작
     ******************************************************/
    @Deprecated
    public static void sendStartComBroadcast(Context context, String channelId) {
        // Same as the deprecated dev variant except that changetype is 1 and no trace entry is
        // written.
        Log.i(TAG, "sendToStartCom(context, " + channelId + ")");

        String packageName = context.getPackageName();
        String permission = packageName + ".permission.LANTELIN";

        Intent intent = new Intent("com.zalrira.pushagent.lantelin.ACTION_AGENT_START");
        intent.setPackage(packageName);
        intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        intent.putExtra("appId", APP_ID);
        intent.putExtra("uriHost", "zalrira_uri_lantelin");
        intent.putExtra("changetype", 1);

        if (channelId != null) {
            intent.putExtra("channelId", channelId);
        }
        context.sendBroadcast(intent, permission);
    }


    /*****************************************************
     * 푸시에이전트 데이터 초기화
     ******************************************************/
    @Deprecated
    public static void sendInitializeBroadcast(Context context, String channelId) {
        // Carries appId, uriHost and an optional channelId like start, but uses the INI_DATA
        // action.
        Log.i(TAG, "sendToInitialize(context, " + channelId + ")");

        String packageName = context.getPackageName();
        String permission = packageName + ".permission.LANTELIN";

        Intent intent = new Intent("com.zalrira.pushagent.lantelin.ACTION_AGENT_INI_DATA");
        intent.setPackage(packageName);
        intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        intent.putExtra("appId", APP_ID);
        intent.putExtra("uriHost", "zalrira_uri_lantelin");

        if (channelId != null) {
            intent.putExtra("channelId", channelId);
        }

        context.sendBroadcast(intent, permission);
    }

    /*****************************************************
     * 푸시에이전트 HTTP - 디바이스 검색
     ******************************************************/
    public static void requestDvcInfoSearch(Context context, TaskPHHttp.OnResultListener listener) {

        // A null context returns at once, and the listener is never called.
        if (null == context) return;

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("custIdntfNo", NTPAgent.DEVICE.getMSIN(context));
        params.put("appId", PushAgentHelper.APP_ID);

        // This request has no body; all values go in the parameter map.
        HashMap<String, String> bodies = null;

        // A null listener is replaced so the server result is at least logged.
        if (null == listener) {
            listener = DEFAULT_LISTENER;
        }

        TaskGetDvcInfoSearch task = new TaskGetDvcInfoSearch(
                DataManager.useDOMAIN_SENDER_SSL(),
                DataManager.getDOMAIN_SENDER(context),
                context);

        // The task is cleared before params, body and listener are set; running the clear after
        // setup would wipe those values.
        task.clearData();
        task.setupParams(params);
        task.setupBody(bodies);
        task.setListener(listener);

        // The task is queued on the sender singleton and this method returns without waiting;
        // results arrive through the listener.
        IPHHttpSender.getInstance().sendTask(task);
    }

    /*****************************************************
     * 푸시에이전트 HTTP - 디바이스 등록
     ******************************************************/
    public static void requestDvcInfoRegistration(Context context, boolean isPushReceivable, TaskPHHttp.OnResultListener listener) {

        if (null == context) return;

        // Registration needs a uuid, a stored device id and a stored push token; if any is null or
        // empty, a warning is logged and the method returns without calling the listener or
        // touching the flag below.
        String msin = NTPAgent.DEVICE.getMSIN(context);
        String uuid = NTPAgent.DEVICE.getIMEI(context);

        if (uuid == null || "".equals(uuid)) {
            NTLog.w(TAG, "requestDvcInfoRegistration() skip with none uuid");
            return;
        }

        String did = NTPreference.getInstance().getString(context, "_dpsxlvl_elqmdlTldkdlel", "");

        if (did == null || "".equals(did)) {
            NTLog.w(TAG, "requestDvcInfoRegistration() skip with none did");
            return;
        }

        String token = NTPreference.getInstance().getString(context, "FCMToken", "");

        if (token == null || "".equals(token)) {
            NTLog.w(TAG, "requestDvcInfoRegistration() skip with none fcmtoken");
            return;
        }

        String osVer = android.os.Build.VERSION.RELEASE;
        String model = android.os.Build.MODEL;
        // The boolean is sent as the string "1" or "0" in rcvYn1.
        String mIsPushTalkRegi = isPushReceivable ? "1" : "0";

        String pkg = context.getPackageName();

        // Unused fields are sent as empty strings rather than left out, so the body always has the
        // same keys.
        HashMap<String, String> bodies = new HashMap<String, String>();
        bodies.put("custIdntfNo", msin);
        bodies.put("appId", PushAgentHelper.APP_ID);
        bodies.put("uuid", uuid);
        bodies.put("osTp", "1");
        bodies.put("dvcId", did);
        bodies.put("publicToken", token);
        bodies.put("appPkg", pkg);
        bodies.put("appVer", AppBuildConfig.VERSION_NAME);
        bodies.put("osVer", osVer);
        bodies.put("model", model);
        bodies.put("serialNo", "");
        bodies.put("usimTp", "");
        bodies.put("rcvYn1", mIsPushTalkRegi);
        bodies.put("rcvYn2", "");
        bodies.put("rcvYn3", "");
        bodies.put("rcvYn4", "");
        bodies.put("rcvYn5", "");
        bodies.put("optVal", "");

        if (null == listener) {
            listener = DEFAULT_LISTENER;
        }

        TaskPostDvcInfoRegistration task = new TaskPostDvcInfoRegistration(
                DataManager.useDOMAIN_SENDER_SSL(),
                DataManager.getDOMAIN_SENDER(context),
                context);

        task.clearData();
        // Registration is body-only, the reverse of the search and status requests.
        task.setupParams(null);
        task.setupBody(bodies);
        task.setListener(listener);

        // The stored boolean under this key is reset to false each time a registration request is
        // actually queued; skipped calls above leave it unchanged.
        NTPreference.getInstance().putBoolean(context.getApplicationContext(), "_vntl_xhzms_sb", false);
        IPHHttpSender.getInstance().sendTask(task);
    }

    /*****************************************************
     * 푸시에이전트 HTTP - 디바이스 상태정보
     ******************************************************/
    public static void requestDvcStatusInfo(Context context, String pushId, TaskPHHttp.OnResultListener listener) {

        // Unlike search and registration, a null listener is passed through as is, with no
        // DEFAULT_LISTENER in its place.
        if (null == context) return;

        // The three values come from the agent's own stored log preferences and are sent as query
        // parameters alongside pushId.
        String lstSvcReqTime = NTPAgent.PREFERENCES.getLOG_lstSvcReqTime(context);
        String lstSvcSucTime = NTPAgent.PREFERENCES.getLOG_lstSvcSucTime(context);
        String lstTskErrCode = NTPAgent.PREFERENCES.getLOG_lstTskErrCode(context);

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("pushId", pushId);
        params.put("lstSvcReqTime", lstSvcReqTime);
        params.put("lstSvcSucTime", lstSvcSucTime);
        params.put("lstTskErrCode", lstTskErrCode);

        HashMap<String, String> bodies = null;

        TaskGetDvcStatusInfo task = new TaskGetDvcStatusInfo(
                DataManager.useDOMAIN_SENDER_SSL(),
                DataManager.getDOMAIN_SENDER(context),
                context);

        task.clearData();
        task.setupParams(params);
        task.setupBody(bodies);
        task.setListener(listener);

        IPHHttpSender.getInstance().sendTask(task);
    }

    /*----------------------------------------------------
     * CONST
     -----------------------------------------------------*/
    public static final String APP_ID = "5530";
    public static final String CHANNEL_ID_1000 = "1000";
    /**
     * Same value as CHANNEL_ID_1000.
     */
    public static final String DEFAULT_CHANNEL_ID = "1000";

    //SERVER CODE
    public static final String CODE_R501 = "R501";
    public static final String CODE_R502 = "R502";
    public static final String CODE_R104 = "R104";
    public static final String CODE_R105 = "R105";
    public static final String CODE_R301 = "R301";
    public static final String CODE_R302 = "R302";

    /**
     * Only logs the code and desc entries; a null or empty result map is ignored, and a missing
     * key is logged as null.
     */
    public static final TaskPHHttp.OnResultListener DEFAULT_LISTENER = new TaskPHHttp.OnResultListener() {

        @Override
        public void onResult(HashMap<String, String> results) {
            if (results != null && !results.isEmpty()) {
                try {
                    String code = results.get("code");
                    String desc = results.get("desc");
                    Log.i(getTag(), "defaultInfoRegiListener.onResult() code:" + code + ", desc:" + desc);
                } catch (Exception e) {
                    NTLog.printStackTrace(e);
                }
            }
        }
    };

    /**
     * Used by DEFAULT_LISTENER's log call.
     */
    public static String getTag() {
        return TAG;
    }
}
