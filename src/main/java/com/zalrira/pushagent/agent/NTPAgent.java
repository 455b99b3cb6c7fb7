/*
 * Gathers the push agent's shared constants and small static helpers into nested holder classes.
 * INTENT names the actions, extra keys, URI parts and numeric codes exchanged with the agent
 * service, and its onReceiveComplete records acknowledgements as boolean flags in PreferenceStore.
 * PREFERENCES wraps PreferenceStore and DeviceInfo lookups. DEVICE creates fallback device
 * identifiers on first request and keeps them in preferences. CRYPTO forwards to DesCipher and
 * turns any failure into an empty string, and the outer class adds fixed version values and flat
 * conversions between JSON text and string maps.
 */
package com.zalrira.pushagent.agent;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.zalrira.pushagent.common.FileTrace;
import com.zalrira.pushagent.common.Logger;
import com.zalrira.pushagent.common.StringUtils;
import com.zalrira.pushagent.core.DeviceInfo;
import com.zalrira.pushagent.core.PreferenceStore;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

/**
 * <p>
 * Provides Intent constants, Preference operations, device identifiers and decryption helpers for the push agent.
 *
 */
public class NTPAgent {

    /**
     * Log tag used by the DEVICE helpers below.
     */
    private static final String TAG = NTPAgent.class.getSimpleName();

    public static final String AGENT_APP_ID = "0001";
    public static final String AGENT_ENCODING = "UTF-8";
    /**
     * Every action string in INTENT is this value followed by a dot and the action name, e.g.
     * ACTION_AGENT_START is this prefix plus ".ACTION_AGENT_START", so changing it renames every
     * action at once.
     */
    public static final String AGENT_PACKAGE_NAME = "com.zalrira.pushagent.lantelin";

    /**
     * The launcher's onCreate logs the same version name as its own literal text, so the two
     * values must be changed together.
     */
    public static final int getVersionCode() {
        return 2100;
    }

    public static final String getVersionName() {
        return "2.100.R00.PRD";
    }


    /**
     * Pure pass-through to FileTrace: each method forwards its arguments unchanged, so FileTrace
     * can be called directly with the same effect.
     */
    @Deprecated
    public static final class TRACE {
        public static boolean getEnable(Context context) {
            return FileTrace.isFileTraceEnabled(context);
        }

        public static void setEnable(Context context, boolean enable) {
            FileTrace.setFileTraceEnabled(context, enable);
        }

        public static void write(Context context, String info) {
            FileTrace.trace(context, info);
        }
    }

    /**
     * Changing any string here changes the key or action the other side of an intent must look up,
     * so senders and receivers have to agree on these values.
     */
    public static final class INTENT {

        /**
         * Values for the ackType extra; receive is 1 and read is 2, which is not the declaration
         * order.
         */
        public static final int ACK_TYPE_IDLE = 0;
        public static final int ACK_TYPE_READ = 2;
        public static final int ACK_TYPE_RECEIVE = 1;

        public static final String ACTION_AGENT_ALARM = AGENT_PACKAGE_NAME + ".ACTION_AGENT_ALARM";
        public static final String ACTION_AGENT_DESTROY = AGENT_PACKAGE_NAME + ".ACTION_AGENT_DESTROY";
        public static final String ACTION_AGENT_INI_DATA = AGENT_PACKAGE_NAME + ".ACTION_AGENT_INI_DATA";
        public static final String ACTION_AGENT_PAUSE = AGENT_PACKAGE_NAME + ".ACTION_AGENT_PAUSE";
        public static final String ACTION_AGENT_READY = AGENT_PACKAGE_NAME + ".ACTION_AGENT_READY";
        public static final String ACTION_AGENT_READ_MSG = AGENT_PACKAGE_NAME + ".ACTION_AGENT_READ_MSG";
        public static final String ACTION_AGENT_RECEIVE_MSG = AGENT_PACKAGE_NAME + ".ACTION_AGENT_RECEIVE_MSG";
        public static final String ACTION_AGENT_REGISTRATION = AGENT_PACKAGE_NAME + ".ACTION_AGENT_REGISTRATION";
        public static final String ACTION_AGENT_REQ_DVCID = AGENT_PACKAGE_NAME + ".ACTION_AGENT_REQ_DVCID";
        public static final String ACTION_AGENT_RESUME = AGENT_PACKAGE_NAME + ".ACTION_AGENT_RESUME";
        public static final String ACTION_AGENT_START = AGENT_PACKAGE_NAME + ".ACTION_AGENT_START";
        public static final String ACTION_AGENT_UNKNOWN = AGENT_PACKAGE_NAME + ".ACTION_AGENT_UNKNOWN";
        public static final String ACTION_AGENT_WAKEUP = AGENT_PACKAGE_NAME + ".ACTION_AGENT_WAKEUP";

        public static final String ACTION_SVC_DVCID = AGENT_PACKAGE_NAME + ".ACTION_SVC_DVCID";
        public static final String ACTION_SVC_ERROR = AGENT_PACKAGE_NAME + ".ACTION_SVC_ERROR";
        public static final String ACTION_SVC_ERROR_PARAM = AGENT_PACKAGE_NAME + ".ACTION_SVC_ERROR_PARAM";
        public static final String ACTION_SVC_ERROR_RESULT = AGENT_PACKAGE_NAME + ".ACTION_SVC_ERROR_RESULT";
        public static final String ACTION_SVC_MID = AGENT_PACKAGE_NAME + ".ACTION_SVC_MID";
        public static final String ACTION_SVC_MSG_INFO = AGENT_PACKAGE_NAME + ".ACTION_SVC_MSG_INFO";
        public static final String ACTION_SVC_MSG_INFO_CANCEL = AGENT_PACKAGE_NAME + ".ACTION_SVC_MSG_INFO_CANCEL";
        public static final String ACTION_SVC_NOTIFICATION = AGENT_PACKAGE_NAME + ".ACTION_SVC_NOTIFICATION";
        public static final String ACTION_SVC_READY = AGENT_PACKAGE_NAME + ".ACTION_SVC_READY";
        public static final String ACTION_SVC_READ_MSG = AGENT_PACKAGE_NAME + ".ACTION_SVC_READ_MSG";
        public static final String ACTION_SVC_RECEIVE_MSG = AGENT_PACKAGE_NAME + ".ACTION_SVC_RECEIVE_MSG";

        public static final int CHANGE_TYPE_COM = 1;
        public static final int CHANGE_TYPE_DEV = 2;
        public static final int CHANGE_TYPE_NORMAL = 0;

        public static final String EXTRA_BOOL_serverChange = "serverChange";
        public static final String EXTRA_BOOL_serverInit = "serverInit";
        public static final String EXTRA_BOOL_wakeUp = "wakeUp";
        public static final String EXTRA_BOOL_wakeUpExpire = "wakeUpExpire";

        public static final String EXTRA_BYTES_data = "data";
        public static final String EXTRA_BYTES_legacyip = "legacyip";
        public static final String EXTRA_BYTES_msg = "msg";
        public static final String EXTRA_BYTES_msgAck = "msgAck";

        public static final String EXTRA_INT_ackType = "ackType";
        public static final String EXTRA_INT_changetype = "changetype";
        public static final String EXTRA_INT_legacyport = "legacyport";
        public static final String EXTRA_INT_pushType = "pushType";
        public static final String EXTRA_INT_replyPort = "replyPort";
        /**
         * replyType and replytype differ only in case, and Bundle keys are case-sensitive, so they
         * are two separate extras.
         */
        public static final String EXTRA_INT_replyType = "replyType";
        public static final String EXTRA_INT_replytype = "replytype";

        public static final String EXTRA_LONG_messageId = "messageId";
        public static final String EXTRA_LONG_msgid = "msgid";

        /**
         * Some names share one key: appId and appName both use "appId", msgData and remoteData
         * both use "remoteData", hName and uriHost both use "uriHost", so writing through one name
         * and reading through the other reaches the same extra.
         */
        public static final String EXTRA_STR_action = "action";
        public static final String EXTRA_STR_appId = "appId";
        public static final String EXTRA_STR_appName = "appId";
        public static final String EXTRA_STR_channelId = "channelId";
        public static final String EXTRA_STR_data = "data";
        public static final String EXTRA_STR_did = "did";
        public static final String EXTRA_STR_errorCode = "errorCode";
        public static final String EXTRA_STR_errorType = "errorType";
        public static final String EXTRA_STR_hName = "uriHost";
        public static final String EXTRA_STR_message = "message";
        public static final String EXTRA_STR_mid = "mid";
        public static final String EXTRA_STR_msgData = "remoteData";
        public static final String EXTRA_STR_packageName = "package_name";
        public static final String EXTRA_STR_pushId = "pushId";
        public static final String EXTRA_STR_pushid = "pushid";
        public static final String EXTRA_STR_remoteData = "remoteData";
        public static final String EXTRA_STR_replyIp = "replyIp";
        public static final String EXTRA_STR_serverIp = "serverIp";
        public static final String EXTRA_STR_subtime = "subtime";
        public static final String EXTRA_STR_timestamp = "timestamp";
        public static final String EXTRA_STR_uriHost = "uriHost";

        /**
         * Starts with a dot, so on its own it is only a suffix and not a full permission name.
         */
        public static final String INTENT_PERMISSION = ".permission.LANTELIN";

        public static final int PUSH_TYPE_IDLE = 0;
        public static final int PUSH_TYPE_PRIVATE = 2;
        public static final int PUSH_TYPE_PUBLIC = 1;

        public static final String URI_HOST = "zalrira_uri_lantelin";
        public static final String URI_PARAM_acktype = "acktype";
        public static final String URI_PARAM_appname = "appname";
        public static final String URI_PARAM_deviceid = "deviceid";
        public static final String URI_PARAM_dvcid = "dvcid";
        public static final String URI_PARAM_errorcode = "errorcode";
        public static final String URI_PARAM_errortype = "errortype";
        public static final String URI_PARAM_fcmid = "fcmid";
        public static final String URI_PARAM_hname = "hname";
        public static final String URI_PARAM_legacyip = "legacyip";
        public static final String URI_PARAM_legacyport = "legacyport";
        public static final String URI_PARAM_lstSvcReqTime = "lstSvcReqTime";
        public static final String URI_PARAM_lstSvcSucTime = "lstSvcSucTime";
        public static final String URI_PARAM_lstTskErrCode = "lstTskErrCode";
        public static final String URI_PARAM_nrTp = "nrTp";
        public static final String URI_PARAM_pname = "pname";
        public static final String URI_PARAM_publicMsg = "publicMsg";
        public static final String URI_PARAM_pushId = "pushId";
        public static final String URI_PARAM_pushid = "pushid";
        public static final String URI_PARAM_pushtype = "pushtype";
        public static final String URI_PARAM_readtime = "readtime";
        public static final String URI_SCHEME = "zalrira_lantelin";

        /**
         * Joins the scheme and host with "://" to form the base of agent URIs.
         */
        public static final String URI_SCHEME_HOST = URI_SCHEME + "://" + URI_HOST;

        /**
         * 提供代理程式接受的完成資訊
         */
        public static final void onReceiveComplete(Context context, String action) {
            // Only the four listed SVC actions set a flag and any other action leaves preferences
            // untouched. Matching ignores case, and action must not be null because
            // equalsIgnoreCase is called on it. Flags are only ever set to true here; nothing in
            // this method resets them.
            PreferenceStore pref = null;

            if(action.equalsIgnoreCase( NTPAgent.INTENT.ACTION_SVC_DVCID )) {
                pref = PreferenceStore.getInstance(context);
                pref.putBoolean("_ack_svc_dvcid", true);
            } else if(action.equalsIgnoreCase( NTPAgent.INTENT.ACTION_SVC_MSG_INFO )) {
                pref = PreferenceStore.getInstance(context);
                pref.putBoolean("_ack_svc_msg_info", true);
            } else if(action.equalsIgnoreCase( NTPAgent.INTENT.ACTION_SVC_READ_MSG )) {
                pref = PreferenceStore.getInstance(context);
                pref.putBoolean("_ack_svc_read_msg", true);
            } else if(action.equalsIgnoreCase( NTPAgent.INTENT.ACTION_SVC_READY )) {
                pref = PreferenceStore.getInstance(context);
                pref.putBoolean("_ack_svc_ready", true);
            }
        }
    }

    /**
     * The generic get and put methods use the application context and fall back to the default
     * value, or skip the write, when getInstance yields null. getPushToken, setPushToken,
     * getUserInformation and the getLOG_ readers call the store without that check, and the
     * getLOG_ readers pass the given context as is.
     */
    public static final class PREFERENCES {

        public static final String KEY_STR_DVCID = "DVCID";
        public static final String KEY_STR_FCMToken = "FCMToken";

        public static boolean getBoolean(Context context, String preferenceName, boolean defaultValue) {
            PreferenceStore pref = PreferenceStore.getInstance(context.getApplicationContext());
            return (pref != null) ? pref.getBoolean(preferenceName, defaultValue) : defaultValue;
        }

        /**
         * The DVCID comes from DeviceInfo, not from the KEY_STR_DVCID preference key.
         */
        public static String getDVCID(Context context) {
            DeviceInfo device = DeviceInfo.getInstance(context.getApplicationContext());
            return device.getDid();
        }

        public static int getInt(Context context, String preferenceName, int defaultValue) {
            PreferenceStore pref = PreferenceStore.getInstance(context.getApplicationContext());
            return (pref != null) ? pref.getInt(preferenceName, defaultValue) : defaultValue;
        }

        /**
         * The default "none" lets callers tell a value that was never written apart from one
         * stored as empty text.
         */
        public static String getLOG_lstSvcReqTime(Context context) {
            PreferenceStore pref = PreferenceStore.getInstance(context);
            return pref.getString("lstSvcReqTime", "none");
        }

        public static String getLOG_lstSvcSucTime(Context context) {
            PreferenceStore pref = PreferenceStore.getInstance(context);
            return pref.getString("lstSvcSucTime", "none");
        }

        public static String getLOG_lstTskErrCode(Context context) {
            PreferenceStore pref = PreferenceStore.getInstance(context);
            return pref.getString("lstTskErrCode", "none");
        }

        public static long getLong(Context context, String preferenceName, long defaultValue) {
            PreferenceStore pref = PreferenceStore.getInstance(context.getApplicationContext());
            return (pref != null) ? pref.getLong(preferenceName, defaultValue) : defaultValue;
        }

        /**
         * Returns whatever DeviceInfo.getSecret reports; no stored preference is read here.
         */
        public static String getPushServerAddress(Context context) {
            DeviceInfo device = DeviceInfo.getInstance(context.getApplicationContext());
            return device.getSecret();
        }

        /**
         * An empty string means no token has been stored yet.
         */
        public static String getPushToken(Context context) {
            PreferenceStore pref = PreferenceStore.getInstance(context.getApplicationContext());
            return pref.getString(KEY_STR_FCMToken, "");
        }

        public static String getString(Context context, String preferenceName, String defaultValue) {
            PreferenceStore pref = PreferenceStore.getInstance(context.getApplicationContext());
            return (pref != null) ? pref.getString(preferenceName, defaultValue) : defaultValue;
        }

        @Deprecated
        public static JSONObject getUserInformation(Context context) {
            // Stays null unless a non-blank value stored under "fet_2005" parses as JSON; parse
            // errors are logged, not thrown.
            JSONObject jsonObject = null;
            PreferenceStore pref = PreferenceStore.getInstance(context.getApplicationContext());
            String json = pref.getString("fet_2005", "");
            if(!StringUtils.isBlank(json)) {
                try {
                    jsonObject = new JSONObject(json);
                } catch(Exception exception) {
                    Logger.logThrowable(exception);
                }
            }
            return jsonObject;
        }

        public static void putBoolean(Context context, String preferenceName, boolean value) {
            PreferenceStore pref = PreferenceStore.getInstance(context.getApplicationContext());
            if(pref != null) pref.putBoolean(preferenceName, value);
        }

        public static void putInt(Context context, String preferenceName, int value) {
            PreferenceStore pref = PreferenceStore.getInstance(context.getApplicationContext());
            if(pref != null) pref.putInt(preferenceName, value);
        }

        public static void putLong(Context context, String preferenceName, long value) {
            PreferenceStore pref = PreferenceStore.getInstance(context.getApplicationContext());
            if(pref != null) pref.putLong(preferenceName, value);
        }

        public static void putString(Context context, String preferenceName, String value) {
            PreferenceStore pref = PreferenceStore.getInstance(context.getApplicationContext());
            if(pref != null) pref.putString(preferenceName, value);
        }

        public static void setPushToken(Context context, String pushToken) {
            PreferenceStore pref = PreferenceStore.getInstance(context.getApplicationContext());
            pref.putString(KEY_STR_FCMToken, pushToken);
        }

        @Deprecated
        public static void setUserInformation(Context context, JSONObject data) {
            // A null object is ignored, so this method can only overwrite the stored JSON text,
            // never clear it.
            if(data != null) {
                PreferenceStore pref = PreferenceStore.getInstance(context.getApplicationContext());
                String sdate = data.toString();
                pref.putString("fet_2005", sdate);
            }
        }
    }

    /**
     * Each method catches every exception from DesCipher and logs it, so a failure returns an
     * empty string that callers cannot tell apart from a value that decrypts to empty text.
     */
    @Deprecated
    public static final class CRYPTO {
        /**
         * Decrypts a value with the default key.<br>
         * Returns an empty string when decryption fails.
         *
         * @param encryptValue The encrypted value.
         */
        public static String decrypt(String encryptValue) {
            String decryptValue = "";

            try {
                decryptValue = com.zalrira.pushagent.common.crypto.DesCipher.decryptWithDefaultKey(encryptValue);
            } catch(Exception exception) {
                Logger.logThrowable(exception);
            }

            return decryptValue;
        }

        /**
         * Decrypts a value with the given key.<br>
         * Returns an empty string when decryption fails.
         *
         * @param encryptValue The encrypted value.
         * @param key          Key used for decryption.
         */
        public static String decrypt(String encryptValue, String key) {
            String decryptValue = "";

            try {
                decryptValue = com.zalrira.pushagent.common.crypto.DesCipher.decryptWithKey(encryptValue, key);
            } catch(Exception exception) {
                Logger.logThrowable(exception);
            }

            return decryptValue;
        }

        /**
         * Uses DesCipher's device-id routine with its default key, with the same empty-string
         * result on failure.
         */
        public static String decryptDVCID(String encryptValue) {
            String decryptValue = "";
            try {
                decryptValue = com.zalrira.pushagent.common.crypto.DesCipher.decryptDidWithDefaultKey(encryptValue);
            } catch(Exception exception) {
                Logger.logThrowable(exception);
            }
            return decryptValue;
        }
    }

    /**
     * Identifiers live in PreferenceStore under PUSH_DEVICE_ID, PUSH_DEVICE_SERIAL and PUSH_CTN.
     * The setters for the first two write only when nothing is stored yet, so the first stored
     * value wins over later ones.
     */
    public static final class DEVICE {

        /**
         * Returns the cached PUSH_DEVICE_ID if present. Otherwise it builds a UUID from a hash of
         * the ANDROID_ID setting and, up to Android 9, a hash of the telephony device id, then
         * caches the result so later calls return the same text.
         */
        public static String getIMEI(Context context) {
            PreferenceStore mPreferenceStore = PreferenceStore.getInstance(context);
            String IMEI = mPreferenceStore.getString("PUSH_DEVICE_ID", "");

            if(StringUtils.isBlank(IMEI)) {
                String serialId = "";

                // Prefixing with "" turns a null setting into the text "null", which is not blank,
                // so its hash is then used as the seed.
                String androidId = "" + Settings.Secure.getString(context.getContentResolver(),
                        Settings.Secure.ANDROID_ID);

                try {
                    // The hardware id is only read up to Android 9.
                    if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                        final TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
                        // getImei is used from Android 8 and getDeviceId before it. The
                        // concatenation also turns a null result into the text "null".
                        final String tmDevice = "" + (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? tm.getImei() : tm.getDeviceId());
                        serialId += tmDevice;
                    }
                } catch(SecurityException exception) {
                    // Thrown when the phone state permission is not granted.
                    Logger.logThrowable(exception);
                }

                // The clock is used only when androidId is blank. String.hashCode is an int, so a
                // hash seed is a 32-bit value sign-extended to long.
                long seed = System.currentTimeMillis();
                if(!StringUtils.isBlank(androidId)) {
                    seed = androidId.hashCode();
                }

                // Salt defaults to half the seed (seed 1000 gives salt 500) and is replaced by the
                // serial hash when a device id was read. UUID(seed, salt) then uses them as its
                // high and low 64 bits.
                long salt = seed / 2L;
                if(!StringUtils.isBlank(serialId)) {
                    salt = serialId.hashCode();
                }

                UUID uuid = new UUID(seed, salt);
                IMEI = uuid.toString();

                // Caching keeps the identifier stable across calls, even when the seed came from
                // the clock.
                PreferenceStore.getInstance(context).putString("PUSH_DEVICE_ID", IMEI);
            }

            Logger.logError(TAG, "getIMEI(context) return " + IMEI);
            return IMEI;
        }

        /**
         * On first call builds a 15-character serial from the clock. For seed 1234567890123 the
         * builder holds "S" and the seed twice, the first 14 characters are "S1234567890123", and
         * the first hex digit of the seed ("1", from 0x11F71FB04CB) is appended. Upper-casing then
         * gives "S12345678901231".
         */
        public static String getIMSI(Context context) {
            PreferenceStore mPreferenceStore = PreferenceStore.getInstance(context);
            String IMSI = mPreferenceStore.getString("PUSH_DEVICE_SERIAL", "");

            if(StringUtils.isBlank(IMSI)) {
                long seed = System.currentTimeMillis();
                StringBuilder builder = new StringBuilder();
                builder.append("S");
                builder.append(seed);
                builder.append(seed);
                // substring(0, 14) needs at least 14 characters, which holds for any seed of 7 or
                // more digits because the seed is appended twice.
                String serial = builder.toString().substring(0, 14);
                char seedChar = Long.toString(seed, 16).charAt(0);
                // Upper-casing can only change the appended hex digit, and only when it is a
                // letter a to f.
                serial = (serial + seedChar).toUpperCase();
                IMSI = serial;

                PreferenceStore.getInstance(context).putString("PUSH_DEVICE_SERIAL", IMSI);
            }

            Logger.logError(TAG, "getIMSI(...) return " + IMSI);
            return IMSI;
        }

        /**
         * Returns an empty string when setMSIN has never stored a value.
         */
        public static String getMSIN(Context context) {
            String MSIN = PreferenceStore.getInstance(context).getString("PUSH_CTN", "");
            Logger.logError(TAG, "getMSIN(...) return " + MSIN);
            return MSIN;
        }

        /**
         * Write-once like setIMSI: if a PUSH_DEVICE_ID is already stored, the argument is ignored.
         */
        private static void setIMEI(Context context, String IMEI) {
            PreferenceStore mPreferenceStore = PreferenceStore.getInstance(context);
            String id = mPreferenceStore.getString("PUSH_DEVICE_ID", "");

            if(StringUtils.isBlank(id)) {
                Logger.logError(TAG, "setIMEI(context, " + IMEI + ")");
                mPreferenceStore.putString("PUSH_DEVICE_ID", IMEI);
            }
        }

        public static void setIMSI(Context context, String IMSI) {
            PreferenceStore mPreferenceStore = PreferenceStore.getInstance(context);
            String serial = mPreferenceStore.getString("PUSH_DEVICE_SERIAL", "");

            if(StringUtils.isBlank(serial)) {
                mPreferenceStore.putString("PUSH_DEVICE_SERIAL", IMSI);
            }
        }

        /**
         * Unlike the other setters this one overwrites a stored value, but it skips blank input,
         * so it cannot clear PUSH_CTN.
         */
        public static void setMSIN(Context context, String MSIN) {
            Logger.logError(TAG, "setMSIN(..., " + MSIN + ")");

            if(!StringUtils.isBlank(MSIN)) {
                PreferenceStore.getInstance(context).putString("PUSH_CTN", MSIN);
            }
        }
    }

    /**
     * Each value is read with optString, so numbers, booleans and nested objects arrive as their
     * text forms. Input that fails to parse is logged and an empty map is returned.
     */
    public static Map<String, String> convertJson2Map(String jsonString) {
        HashMap<String, String> map = new HashMap<String, String>();

        try {
            JSONObject jobject = new JSONObject(jsonString);
            Iterator<String> keys = jobject.keys();

            while(keys.hasNext()) {
                String key = keys.next();
                String value = jobject.optString(key, "");
                map.put(key, value);
            }
        } catch(Exception exception) {
            Logger.logThrowable(exception);
        }

        return map;
    }

    /**
     * Entries are copied one by one. If an exception is thrown partway, it is logged and the JSON
     * of the entries added so far is returned; a null map gives "{}".
     */
    public static String convertMap2Json(Map<String, String> map) {
        JSONObject jobject = new JSONObject();

        try {
            Iterator<Map.Entry<String, String>> iter = map.entrySet().iterator();

            while(iter.hasNext()) {
                Map.Entry<String, String> entry = iter.next();
                jobject.put(entry.getKey(), entry.getValue());
            }
        } catch(Exception exception) {
            Logger.logThrowable(exception);
        }

        return jobject.toString();
    }
}
