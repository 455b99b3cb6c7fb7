/*
 * Stores and reads the device's identifiers and secrets in the shared PreferenceStore. Identifier
 * and secret values are written through HexCodec encoding and decoded again on read. The singleton
 * keeps the first non-null context it receives and records the package name under fet_2001 at that
 * moment. Getters fall back to empty strings or a built-in default when a key is blank or fails to
 * decode, and decode errors are logged rather than thrown. Setters given a blank value store an
 * empty string, which the has checks treat as absent.
 */
package com.zalrira.pushagent.core;

import android.content.Context;

import com.zalrira.pushagent.common.Logger;
import com.zalrira.pushagent.common.StringUtils;
import com.zalrira.pushagent.common.crypto.HexCodec;

/**
 * 단말 정보 Class
 */
public class DeviceInfo {

    private static final String TAG = "i";

    private static class InstanceHolder {
        private static final DeviceInfo instance = new DeviceInfo();
    }

    public static DeviceInfo getInstance(Context context) {
        InstanceHolder.instance.setContext(context);
        return InstanceHolder.instance;
    }

    private DeviceInfo() {
        this.context = null;
    }

    private void setContext(Context context) {
        if (context == null) {
            return;
        }
        // Only the first non-null context is kept.
        if (this.context != null) {
            return;
        }
        Logger.logInfo(TAG, "setContext(...)");
        this.context = context;
        // Written when the context is first kept; getPackageName reads it back.
        PreferenceStore.getInstance(context).putString("fet_2001", context.getPackageName());
    }

    private Context context;

    // Public Methods

    /**
     * 단말 ID를 획득합니다.
     *
     * @return the did
     */
    public String getDid() {
        PreferenceStore prefs = PreferenceStore.getInstance(context);
        String encryptDid = prefs.getString("fet_4000", "");
        String did = "";
        // An empty or missing value returns "" without calling HexCodec, and a value that fails to
        // decode also yields "" after logging.
        if (!StringUtils.isBlank(encryptDid)) {
            try {
                did = HexCodec.decodeHexToString(encryptDid);
            } catch (Exception e) {
                Logger.logThrowable(e);
            }
        }
        return did;
    }

    public void setDid(String did) {
        if (context == null) {
            Logger.logVerbose(TAG, "putDID(" + did + ") null context");
            return;
        }
        Logger.logInfo(TAG, "putDID(" + did + ")");
        try {
            // Blank input clears the key, so hasDid reports false afterwards.
            if (StringUtils.isBlank(did)) {
                PreferenceStore.getInstance(context).putString("fet_4000", "");
                return;
            }
            String encryptDid = HexCodec.encodeToHexString(did);
            PreferenceStore.getInstance(context).putString("fet_4000", encryptDid);
        } catch (Exception e) {
            Logger.logThrowable(e);
        }
    }

    public boolean hasDid() {
        String encryptDid = PreferenceStore.getInstance(context).getString("fet_4000", "");
        // Checks only the stored hex text, not whether it decodes. A corrupt value therefore
        // counts as present while getDid returns "".
        boolean r = !StringUtils.isBlank(encryptDid);
        Logger.logInfo(TAG, "isDID() return " + r);
        return r;
    }

    public String getSecret() {
        String encryptHex = PreferenceStore.getInstance(context).getString("fet_3000", "");
        String result = null;
        if (!StringUtils.isBlank(encryptHex)) {
            try {
                result = HexCodec.decodeHexToString(encryptHex);
            } catch (Exception e) {
                Logger.logThrowable(e);
            }
        }
        // A blank or undecodable fet_3000 falls through to the default secret, so null comes back
        // only if that fallback also fails.
        if (StringUtils.isBlank(result)) {
            result = getDefaultSecret();
        }
        return result;
    }

    public void setSecret(String did) {
        // Clearing also resets fet_1005 to 0, the offset that getOffsetIntPrefs adds to int
        // settings.
        if (StringUtils.isBlank(did)) {
            PreferenceStore.getInstance(context).putString("fet_3000", "");
            PreferenceStore.getInstance(context).putInt("fet_1005", 0);
            return;
        }
        try {
            String encryptDid = HexCodec.encodeToHexString(did);
            PreferenceStore.getInstance(context).putString("fet_3000", encryptDid);
        } catch (Exception e) {
            Logger.logThrowable(e);
        }
    }

    public String getDefaultSecret() {
        String encryptHex = PreferenceStore.getInstance(context).getString("fet_3001", "");
        String result = null;
        if (!StringUtils.isBlank(encryptHex)) {
            try {
                result = HexCodec.decodeHexToString(encryptHex);
            } catch (Exception e) {
                Logger.logThrowable(e);
            }
        }
        if (StringUtils.isBlank(result)) {
            // Last resort: the built-in hex constant, decoded the same way as stored values.
            try {
                result = HexCodec.decodeHexToString("28F8988130D856B9B47D1597C41DCFB95E17293F1F7F7DC2E251F3FB41319270");
            } catch (Exception e) {
                Logger.logThrowable(e);
            }
        }
        return result;
    }

    public void setDefaultSecret(String did) {
        if (StringUtils.isBlank(did)) {
            // The built-in constant is stored unchanged because it is already in the hex form that
            // getDefaultSecret decodes. Clearing therefore restores the built-in value rather than
            // leaving the key empty.
            PreferenceStore.getInstance(context).putString("fet_3001", "28F8988130D856B9B47D1597C41DCFB95E17293F1F7F7DC2E251F3FB41319270");
            return;
        }
        try {
            String encryptDid = HexCodec.encodeToHexString(did);
            PreferenceStore.getInstance(context).putString("fet_3001", encryptDid);
        } catch (Exception e) {
            Logger.logThrowable(e);
        }
    }

    /**
     * 어플리케이션 ID를 획득 합니다.
     *
     * @return the aid
     */
    public String getAid() {
        // Returns "" when the key is unset.
        String aid = PreferenceStore.getInstance(context).getString("fet_2002", "");
        return aid;
    }

    public String getPackageName() {
        String aid = PreferenceStore.getInstance(context).getString("fet_2001", "");
        return aid;
    }

    public Context getContext() {
        return context;
    }

    /**
     * 서버에서 전달한 MID : 단말 ID
     */
    public String getMid() {
        // Unlike getDid, this decodes even when the stored value is empty and returns whatever
        // HexCodec yields for it.
        String encryptMid = "";
        String mid = "";
        try {
            PreferenceStore prefs = PreferenceStore.getInstance(context);
            encryptMid = prefs.getString("PUSHCODE_01", "");
            mid = HexCodec.decodeHexToString(encryptMid);
        } catch (Exception e) {
            Logger.logThrowable(e);
        }
        Logger.logInfo(TAG, "getMID() " + encryptMid + "/" + mid);
        return mid;
    }

    public void setMid(String did) {
        // Returns silently when no context is set, while setDid logs in the same case.
        if (context == null) {
            return;
        }
        Logger.logInfo(TAG, "putMID(" + did + ")");
        if (StringUtils.isBlank(did)) {
            PreferenceStore.getInstance(context).putString("PUSHCODE_01", "");
            return;
        }
        try {
            String encryptDid = HexCodec.encodeToHexString(did);
            PreferenceStore.getInstance(context).putString("PUSHCODE_01", encryptDid);
        } catch (Exception e) {
            Logger.logThrowable(e);
        }
    }

    public boolean hasMid() {
        String encryptMid = PreferenceStore.getInstance(context).getString("PUSHCODE_01", "");
        return !StringUtils.isBlank(encryptMid);
    }

    public int getIntPrefs(String key) {
        PreferenceStore prefs = PreferenceStore.getInstance(context);
        // A missing key reads as 0.
        return prefs.getInt(key, 0);
    }

    public int getOffsetIntPrefs(String key) {
        PreferenceStore prefs = PreferenceStore.getInstance(context);
        // Adds the fet_1005 offset. With a stored 6000 and an offset of 3, the result is 6003, and
        // missing keys count as 0.
        int data = prefs.getInt(key, 0) + prefs.getInt("fet_1005", 0);
        return data;
    }


}
