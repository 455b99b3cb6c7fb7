/*
 * Stores three boolean flags of the chat layer in the app's default shared preferences, each under
 * a fixed key, with getters that read false for a key that was never written.
 */
package com.midafen.im.core.util;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Settings of the chat layer, in the default shared preferences.
 */
public class PreferencesManager {
    /**
     * These strings are the stored names, so renaming one makes an existing install read its flag
     * as false again.
     */
    private static final String SETTINGS_USE_LAZY_LOADING = "SETTINGS_USE_LAZY_LOADING_PREFERENCE_KEY";
    private static final String SETTINGS_USER_REFUSED_LAZY_LOADING = "SETTINGS_USER_REFUSED_LAZY_LOADING_PREFERENCE_KEY";
    private static final String DID_MIGRATE_TO_NOTIFICATION_REWORK = "DID_MIGRATE_TO_NOTIFICATION_REWORK";

    public static boolean useLazyLoading(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(SETTINGS_USE_LAZY_LOADING, false);
    }

    public static void setUseLazyLoading(Context context, boolean newValue) {
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so a read right after this call already sees newValue.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(SETTINGS_USE_LAZY_LOADING, newValue).apply();
    }

    public static boolean hasUserRefusedLazyLoading(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(SETTINGS_USER_REFUSED_LAZY_LOADING, false);
    }

    public static void setDidMigrateToNotificationRework(Context context, boolean newValue) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(DID_MIGRATE_TO_NOTIFICATION_REWORK, newValue).apply();
    }

    public static boolean didMigrateToNotificationRework(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(DID_MIGRATE_TO_NOTIFICATION_REWORK, false);
    }
}
