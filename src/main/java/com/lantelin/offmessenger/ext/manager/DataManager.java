/*
 * Holds the app's process-wide state in one lazily created instance: device identity, settings,
 * account, session and chat data, plus lists and paging numbers filled by other code, and the
 * build-time server addresses. createInstance rebuilds the device info and default settings, while
 * getInstance builds them only the first time; both keep the application context. Transaction ids,
 * keys built from the phone number (ctn) and UDID, the version check and the passcode rules all
 * read these shared fields, so one of the two accessors must have run with a non-null context
 * first. The login time is kept in preferences and compared with the settings' connection check
 * term.
 */
package com.lantelin.offmessenger.ext.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.lantelin.offmessenger.ext.BuildConfig;
import com.lantelin.offmessenger.ext.rest.WasRestConst;
import com.lantelin.offmessenger.ext.rest.dao.ItemAccount;
import com.lantelin.offmessenger.ext.rest.dao.ItemApp;
import com.lantelin.offmessenger.ext.rest.dao.ItemChat;
import com.lantelin.offmessenger.ext.rest.dao.ItemCustomer;
import com.lantelin.offmessenger.ext.rest.dao.ItemDevice;
import com.lantelin.offmessenger.ext.rest.dao.ItemEmployee;
import com.lantelin.offmessenger.ext.rest.dao.ItemJobTerm;
import com.lantelin.offmessenger.ext.rest.dao.ItemNotice;
import com.lantelin.offmessenger.ext.rest.dao.ItemPass;
import com.lantelin.offmessenger.ext.rest.dao.ItemSession;
import com.lantelin.offmessenger.ext.rest.dao.ItemSetting;
import com.lantelin.offmessenger.ext.support.NTCrypto;
import com.lantelin.offmessenger.ext.support.NTDevice;
import com.lantelin.offmessenger.ext.support.NTLog;
import com.lantelin.offmessenger.ext.support.NTPreference;
import com.lantelin.offmessenger.ext.support.NTString;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.regex.Pattern;

public class DataManager {

    private static final String TAG = DataManager.class.getSimpleName();

    /**
     * Results of needUpdate: NONE when the server version is not higher, NEW for an optional
     * update, NEW_ENFORCE when the server marks the update as enforced.
     */
    public static final int UPDATE_NONE = 0;
    public static final int UPDATE_NEW = 1;
    public static final int UPDATE_NEW_ENFORCE = 2;

    /**
     * Always an application context (see setContext), so keeping it in the singleton does not hold
     * on to an Activity.
     */
    private Context context;

    /**
     * Stays null until the first setContext call with a non-null context; that null state is what
     * triggers first-time setup there.
     */
    public ItemDevice device;

    public String appVersion;
    public ItemAccount account; //인증 계좌
    public ItemSession session;
    public ItemSetting set;
    public ItemApp app;

    public ItemEmployee currEmployee; //상담직원 선택
    public ArrayList<ItemEmployee> employees;
    public ArrayList<ItemNotice> notice;
    public ItemNotice itemNotice;

    public ArrayList<ItemAccount> accounts;
    public ItemAccount currAccount; //잔고 선택
    public int size;
    public int page;
    public int totalPage;
    public int totalSize;

    public ItemChat chat;
    public ItemPass pass;
    public ItemCustomer customer;
    public boolean updated;   //업데이트 알림 했는지

    /**
     * One hour in milliseconds, 3,600,000; declared long so the term-times-hour product in
     * getLoginTimestamp is computed in long arithmetic.
     */
    private static final long MSECS_HOUR = 1 * 60 * 60 * 1000;

    /**
     * The context parameter is not read; the address comes from the build configuration, as it
     * does for the other domain getters.
     */
    public static String getDOMAIN_WAS(Context context) {
        return BuildConfig.WAS_DOMAIN;
    }

    public static String getDOMAIN_PUSH() {
        return BuildConfig.MIDAFEN_DOMAIN;
    }

    public static String getCLIENT_PUSHER_URL() {
        return BuildConfig.MIDAFEN_PUSHER_URL;
    }

    public static String getCLIENT_APP_ID() {
        return BuildConfig.MIDAFEN_APP_ID;
    }

    /**
     * Returns the same build value as getDOMAIN_PUSH.
     */
    public static String getDOMAIN_IM(Context context) {
        return BuildConfig.MIDAFEN_DOMAIN;
    }

    public static String getDOMAIN_SENDER(Context context) {
        return BuildConfig.ZALRIRA_DOMAIN;
    }

    public static boolean useDOMAIN_SENDER_SSL() {
        return BuildConfig.ZALRIRA_SSL;
    }

    /**
     * Forces setContext to rebuild the device info, account and default settings, discarding
     * whatever those fields held before.
     */
    public static DataManager createInstance(Context context) {
        InstanceHolder.INSTANCE.setContext(context, true);
        return InstanceHolder.INSTANCE;
    }

    /**
     * Stores the current time under a fixed preference key; getLoginTimestamp reads that same key,
     * so the two must stay identical.
     */
    public static void setLoginTimestamp(Activity activity) {
        try {
            NTPreference.getInstance().putLong(activity, "_fhrmdlsxkdlatmxoavm", System.currentTimeMillis());
        } catch(Exception e) {
            NTLog.printStackTrace(e);
        }
    }

    public static boolean getLoginTimestamp(Activity activity) {
        try {
            NTPreference ntPreference = NTPreference.getInstance();
            //Get timestamp
            long tStamp = System.currentTimeMillis();
            // With nothing stored, the default is the current time, so the check below does not
            // expire unless the term is zero or less.
            tStamp = ntPreference.getLong(activity, "_fhrmdlsxkdlatmxoavm", tStamp);
            //Get cnnt_chk_term
            long cTerm = getInstance(activity).set.cnntChkTerm * MSECS_HOUR;
            //Compare
            long cTime = System.currentTimeMillis();
            // Example: with the default term of 24 hours, cTerm is 86,400,000 ms, so a login
            // stored at time T expires once the clock reaches T + 86,400,000.
            if (cTime >= tStamp + cTerm) {
                // On expiry the login action is started with CLEAR_TOP and SINGLE_TOP so
                // activities above an existing login screen are removed, this activity finishes,
                // and true tells the caller to stop its own work.
                Intent intent = new Intent("com.lantelin.offmessenger.action.LOGIN");
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                activity.startActivity(intent);
                activity.finish();
                return true;
            }
        } catch (Exception e) {
            // Any failure, such as set being null, is logged and treated as not expired.
            NTLog.printStackTrace(e);
        }
        return false;
    }

    /**
     * Updates the application context but keeps the existing device and settings; only the first
     * call with a non-null context builds them.
     */
    public static DataManager getInstance(Context context) {
        InstanceHolder.INSTANCE.setContext(context, false);
        return InstanceHolder.INSTANCE;
    }

    private void setContext(Context context, boolean reset) {
        // A null context changes nothing, so the state stays as it was and may still be unset.
        if (context == null) return;
        this.context = context.getApplicationContext();
        if (device == null || reset) {
            appVersion = NTDevice.getInstance().getVersionName(this.context);
            device = new ItemDevice();
            device.model = Build.MODEL;
            device.os = WasRestConst.VALUE.VAL_STR_DEVICE_OS;
            device.version = "android_" + Build.VERSION.RELEASE;
            device.udid = NTDevice.getInstance().getUDID(this.context);
            device.ip = NTDevice.getInstance().getInetAddress(this.context);
            device.carrier = NTDevice.getInstance().MNC_NAME;
            device.ctn = NTDevice.getInstance().MSIN;
            // A reset also replaces account and set with fresh defaults, so values loaded into
            // them earlier are lost.
            account = new ItemAccount();
            set = new ItemSetting();
            // cnntChkTerm 24 is the hour count used by getLoginTimestamp; the other terms keep
            // their raw numbers.
            set.cnntChkTerm = 24;
            set.acntChkTerm = 24;
            set.sessChkTerm = 30;
            set.jobTerm = new ItemJobTerm();
            set.jobTerm.start = "08:00";
            set.jobTerm.end = "17:00";
        }
    }

    private DataManager() {

    }

    /**
     * Holder idiom: the instance is created when this class is first touched, and class
     * initialization makes that happen once, even across threads.
     */
    private static class InstanceHolder {
        private static final DataManager INSTANCE = new DataManager();
    }

    /**
     * Builds "TID_" followed by a 17-digit timestamp down to milliseconds, 21 characters in all;
     * with a non-empty pKey, the whole string is passed through NTCrypto.encrypt with pKey as the
     * key and that result is returned instead.
     */
    public String getTransactionId(String pKey) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        StringBuilder sb = new StringBuilder();
        String date = dateFormat.format(new Date());
        sb.append("TID_").append(date);
        if(!NTString.isEmpty(pKey)) {
            date = NTCrypto.encrypt(pKey, sb.toString());
            return date;
        } else {
            return sb.toString();
        }
    }

    /**
     * Encrypts with a 32-character key made of the whole ctn followed by enough leading UDID
     * characters, hyphens removed, to fill 32; an 11-character ctn takes the first 21 UDID
     * characters.
     */
    public String getAuthAcntPassword(String password) {
        try {
            String _upper = device.ctn;
            String _lower = device.udid.replaceAll("-", "").substring(0, 32 - _upper.length());
            String _key = _upper + _lower;
            password = NTCrypto.encrypt(_key, password);
        } catch(Exception e) {
            // If the ctn is longer than 32 characters or the UDID is too short, substring throws
            // and the input comes back unchanged.
            NTLog.printStackTrace(e);
        }
        return password;
    }

    /**
     * Uses the same key layout as getAuthAcntPassword but only 16 characters, returned as UTF-8
     * bytes; an 11-character ctn takes 5 UDID characters, and any failure yields null, so callers
     * must check.
     */
    public byte[] getSecureKey() {
        byte[] _key;
        try {
            String _upper = device.ctn;
            String _lower = device.udid.replaceAll("-", "").substring(0, 16 - _upper.length());
            String _keyStr = _upper + _lower;
            _key = _keyStr.getBytes("UTF-8");
        } catch(Exception e) {
            NTLog.printStackTrace(e);
            _key = null;
        }
        return _key;
    }

    /**
     * Takes in a login's session and chat account: the secure key is Base64-decoded and the chat
     * password decrypted with it, each kept as sent where that fails (as the splash login does).
     */
    public void commit(Context context) {
        // The key is decoded first because the decryption on the next line uses the decoded value;
        // session and chat must both be set, or this throws.
        session.secureKey = NTCrypto.decode(session.secureKey);
        chat.passwd = NTCrypto.decrypt(session.secureKey, chat.passwd);
    }

    /**
     * Creates the pass item on first use and returns that same object on later calls until the
     * field is reassigned.
     */
    public ItemPass getPassCode() {
        if (null == pass) {
            pass = new ItemPass();
        }
        return pass;
    }

    // Versions are compared as major * 10000 + minor * 100 + patch
    public int needUpdate() {
        // Without server app info nothing is compared, and no update is reported.
        if (app == null) {
            NTLog.v(TAG, "needUpdate() null app");
            return UPDATE_NONE;
        }
        int _appVer_i = 0, _srvVer_i = 0;
        // Both versions are split on dots and combined the same way: "1.2.3" gives 10203 and a
        // server "1.3" gives 10300, so an update is reported; parts after the third are ignored,
        // and a missing patch counts as 0.
        String _appVer_s[] = appVersion.split("\\.");
        String _srvVer_s[] = app.version.split("\\.");
        for (int _i=0; _i<_appVer_s.length; _i++) {
            // A non-numeric part throws NumberFormatException, which is not caught here.
            int val = Integer.parseInt(_appVer_s[_i].trim());
            if (0 == _i) {
                _appVer_i += (val * 10000);
            } else if (1 == _i) {
                _appVer_i += (val * 100);
            } else if (2 == _i) {
                _appVer_i += val;
            } else {
                break;
            }
        }
        for (int _i=0; _i<_srvVer_s.length; _i++) {
            int val = Integer.parseInt(_srvVer_s[_i].trim());
            if (0 == _i) {
                _srvVer_i += (val * 10000);
            } else if (1 == _i) {
                _srvVer_i += (val * 100);
            } else if (2 == _i) {
                _srvVer_i += val;
            } else {
                break;
            }
        }
        int return_i = UPDATE_NONE;
        // Only a strictly higher server value reports an update; an equal or older one stays
        // UPDATE_NONE, and app.enforce picks which update code is returned.
        if (_srvVer_i > _appVer_i) {
            if (app.enforce) {
                return_i = UPDATE_NEW_ENFORCE;
            } else {
                return_i = UPDATE_NEW;
            }
        }
        NTLog.d(TAG, "needUpdate() _srvVer_i: " +_srvVer_i+ ", _appVer_i: " +_appVer_i+" return "+return_i);
        return return_i;
    }

    // Rejects passcodes with a character repeated three times, sequential digits or parts of the phone number
    public boolean checkPassCode(String passCode) {
        boolean return_b = true;
        // Matches any letter or digit followed by itself at least twice more, so "a111" is
        // rejected before the phone checks run.
        String regPattern = "(\\p{Alnum})\\1{2,}";
        String ctn = device.ctn;
        String part1 = "";
        String part2 = "";
        if (!Pattern.compile(regPattern).matcher(passCode).find()) {
            // For a ctn of 11 or more characters, part1 is characters 3 to 6 and part2 is
            // everything from 7; a shorter ctn uses 3 to 5 and everything from 6. These first
            // substrings run before the length test, so a ctn under 7 characters throws.
            part1 = ctn.substring(3, 7);
            part2 = ctn.substring(7);
            String weeklyCtn;
            if (ctn.length() < 11) {
                part1 = ctn.substring(3, 6);
                part2 = ctn.substring(6);
            }
            weeklyCtn = "";
            // The rejected substrings are the ascending three-digit runs, including the wrapping
            // "890", and the two phone parts; the first one found ends the scan with false.
            String[] seq = {"012", "123", "234", "345", "456", "567",
                    "678", "789", "890", part1, part2};
            for (int i=0, SIZ=seq.length; i<SIZ; i++) {
                weeklyCtn = seq[i];
                if (passCode.contains(weeklyCtn)) {
                    return_b = false;
                    break;
                }
            }
        } else {
            return_b = false;
        }
        NTLog.i(TAG, "checkPassCode() return "+return_b);
        return return_b;
    }
}
