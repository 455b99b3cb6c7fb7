/*
 * Reads and clears a crash flag stored in the default shared preferences.
 */
package com.midafen.im.core.tools;

import android.content.Context;

import androidx.preference.PreferenceManager;

/**
 * Keeps whether the application crashed during its last run.
 */
public class VectorUncaughtExceptionHandler {

    public static final VectorUncaughtExceptionHandler INSTANCE = new VectorUncaughtExceptionHandler();

    private static final String PREFS_CRASH_KEY = "PREFS_CRASH_KEY";

    public boolean didAppCrash(Context context) {
        // The flag is false when it has never been written.
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(PREFS_CRASH_KEY, false);
    }

    public void clearAppCrashStatus(Context context) {
        // Removing the key makes the next read false again; apply saves it asynchronously.
        PreferenceManager.getDefaultSharedPreferences(context).edit().remove(PREFS_CRASH_KEY).apply();
    }
}
