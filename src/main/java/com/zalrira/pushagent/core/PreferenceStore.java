/*
 * Wraps one SharedPreferences file, opened in private mode, behind a lazily created process-wide
 * instance with typed getters and setters. Each setter commits synchronously, so the value is on
 * disk when the call returns, and the call blocks its thread until then.
 */
package com.zalrira.pushagent.core;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Process-wide wrapper over the private "ZALRIRA_AGENT" preferences file.
 */
public class PreferenceStore {
    private static PreferenceStore instance = null;
    private SharedPreferences prefs;

    private PreferenceStore(Context context) {
        prefs = context.getSharedPreferences(
                "ZALRIRA_AGENT",
                Context.MODE_PRIVATE);
    }

    /**
     * Only the first call's context is used and later contexts are ignored. That first call needs
     * a non-null context, or getSharedPreferences fails.
     */
    public static PreferenceStore getInstance(Context context) {
        if (instance == null) {
            instance = new PreferenceStore(context);
        }
        return instance;
    }

    /**
     * Returns defValue when the key is absent. A key stored under another type throws
     * ClassCastException, and the other getters behave the same way.
     */
    public int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public long getLong(String key, long defValue) {
        return prefs.getLong(key, defValue);
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public void putInt(String key, int val) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(key, val);
        // commit writes before returning; its success flag is not passed back to callers.
        editor.commit();
    }

    public void putLong(String key, long val) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong(key, val);
        editor.commit();
    }

    public void putString(String key, String val) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, val);
        editor.commit();
    }

    public void putBoolean(String key, boolean val) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(key, val);
        editor.commit();
    }
}
