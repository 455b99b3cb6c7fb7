/*
 * Typed get and put wrappers over one private SharedPreferences file, exposed as a lazily created
 * singleton. The holder class defers construction until getInstance is first called. The
 * SharedPreferences handle is opened on the first get or put, using that call's context, and is
 * reused afterwards. The KEY_ constants name the stored entries, and each constant name embeds its
 * value type. Writes use apply, so they reach memory at once and disk in the background.
 */
package com.lantelin.offmessenger.ext.support;

import android.content.Context;
import android.content.SharedPreferences;

public class NTPreference {

    private static final String TAG = NTPreference.class.getSimpleName();

    /**
     * Stored
     */
    public final static String VAL_STR_EMPTY = "";

    /**
     * Key strings are stored verbatim, so changing one orphans any value already saved under the
     * old key.
     */
    public final static String KEY_BOOL_USE_PUSH = "_dbwm_vntldkffla";
    public final static String KEY_INT_NEW_CLOSE = "_sbzmffhwm";
    public final static String KEY_LONG_NEW_NOTICE = "_sbshxltm";
    public final static String KEY_LONG_HIDE_TODAY = "_gkdlemxnepdl";

    public final static String KEY_STR_NTC_DID = "_dpsxlTl_eldkdlel";
    public final static String KEY_STR_NTP_DID = "_dpsxlvl_elqmdlTldkdlel";

    public final static String KEY_STR_PUSH_ROOM_ID = "_vntlfnadkdlel";
    public final static String KEY_STR_PUSH_SENDER = "_vntltpsej";

    public final static String KEY_BOOL_USE_FINGER_PRINT = "_dbwm_vldrjvmflsxm";
    public final static String KEY_LONG_LOGIN_TIMESTAMP = "_fhrmdlsxkdlatmxoavm";
    public final static String KEY_STR_FCM_TOKEN = "FCMToken";
    public final static String KEY_BOOL_FCM_TOKEN_NEW = "_vntl_xhzms_sb";

    /**
     * Name of the preferences file; renaming it would start from an empty store.
     */
    private final String FILE_NAME = "vkdlfvmfpvjfjstmdpsxldjtmTl";
    /**
     * Opened lazily by whichever method runs first, and null until then.
     */
    private SharedPreferences mSharedPreferences = null;

    public static NTPreference getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Initialization-on-demand holder: the JVM creates INSTANCE once, on first access to this
     * class, without explicit locking.
     */
    private static class InstanceHolder {
        private static final NTPreference INSTANCE = new NTPreference();
    }

    private NTPreference() {
        // nop.
    }

    /**
     * String
     */
    public void putString(Context context, String key, String value) {
        // Every method repeats this lazy open, so the first call must pass a non-null context;
        // contexts passed on later calls are not used.
        if (mSharedPreferences == null) {
            mSharedPreferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        }
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putString(key, value);
        // apply updates the in-memory map at once and writes the file asynchronously, so a
        // following getString sees the value even before it is on disk.
        editor.apply();
    }

    public String getString(Context context, String key, String defValue) {
        if (mSharedPreferences == null) {
            mSharedPreferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        }
        // defValue is returned when the key is absent; a key stored with a different type makes
        // SharedPreferences throw ClassCastException.
        return mSharedPreferences.getString(key, defValue);
    }

    /**
     * Boolean
     */
    public void putBoolean(Context context, String key, boolean value) {
        if (mSharedPreferences == null) {
            mSharedPreferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        }
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    public boolean getBoolean(Context context, String key, boolean defValue) {
        if (mSharedPreferences == null) {
            mSharedPreferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        }
        return mSharedPreferences.getBoolean(key, defValue);
    }

    /**
     * Integer
     */
    public void putInt(Context context, String key, int value) {
        if (mSharedPreferences == null) {
            mSharedPreferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        }
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    public int getInt(Context context, String key, int defValue) {
        if (mSharedPreferences == null) {
            mSharedPreferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        }
        return mSharedPreferences.getInt(key, defValue);
    }

    /**
     * Long
     */
    public void putLong(Context context, String key, long value) {
        if (mSharedPreferences == null) {
            mSharedPreferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        }
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putLong(key, value);
        editor.apply();
    }

    public long getLong(Context context, String key, long defValue) {
        if (mSharedPreferences == null) {
            mSharedPreferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        }
        return mSharedPreferences.getLong(key, defValue);
    }

}
