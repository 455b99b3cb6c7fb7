/*
 * Keeps one process-wide AlarmManager handle and three broadcast PendingIntents that share one
 * agent alarm action but differ by request code and an _alarm_type extra of 1001, 1002 or 1003.
 * The first getInstance call with a non-null context builds them. Until then, every scheduling
 * method only logs and returns. register and registerDelayed share one reconnect slot: each
 * cancels both the 1002 and 1003 alarms before arming its own, so at most one of them is pending,
 * and unregister clears both. The foreground alarm (1001) is armed and cancelled on its own, and
 * the other methods leave it alone.
 */
package com.zalrira.pushagent.core;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.zalrira.pushagent.common.Logger;

/**
 * Alarm Schedule Class
 */
public class AlarmScheduler {

    private static final String TAG = "f";

    /**
     * All of these stay null until setContext succeeds once; a non-null alarmManager also marks
     * that initialisation is done.
     */
    private AlarmManager alarmManager;
    private PendingIntent foregroundIntent;
    private PendingIntent registerIntent;
    private PendingIntent delayedIntent;
    private Context context;

    private AlarmScheduler() {
        Logger.logInfo(TAG, "ServiceAlarm()");
        alarmManager = null;
        foregroundIntent = null;
        registerIntent = null;
        delayedIntent = null;
    }

    /**
     * Holder idiom: the JVM creates the single instance lazily, on the first getInstance call,
     * without explicit locking.
     */
    private static class InstanceHolder {
        private static final AlarmScheduler instance = new AlarmScheduler();
    }

    /**
     * Every call passes its context on, but only the first non-null one takes effect; later
     * contexts are ignored.
     */
    public static AlarmScheduler getInstance(Context context) {
        InstanceHolder.instance.setContext(context);
        return InstanceHolder.instance;
    }

    private void setContext(Context context) {
        if (context == null) {
            return;
        }
        // Prevents a second context from rebuilding the PendingIntents once they exist.
        if (alarmManager != null) {
            return;
        }
        Logger.logInfo(TAG, "setContext()");
        this.context = context;
        alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent foregroundIntent = new Intent("com.zalrira.pushagent.lantelin.ACTION_AGENT_ALARM");
        // setPackage limits delivery of the broadcast to this app's own receivers.
        foregroundIntent.setPackage(context.getPackageName());
        foregroundIntent.putExtra("_alarm_type", 1001);
        // The system matches PendingIntents by action, package and request code but not by extras,
        // so the distinct request codes keep the three alarms separate. FLAG_UPDATE_CURRENT
        // refreshes the extras of an existing match.
        this.foregroundIntent = PendingIntent.getBroadcast(
                context,
                1001,
                foregroundIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        Intent registerIntent = new Intent("com.zalrira.pushagent.lantelin.ACTION_AGENT_ALARM");
        registerIntent.setPackage(context.getPackageName());
        registerIntent.putExtra("_alarm_type", 1002);
        this.registerIntent = PendingIntent.getBroadcast(
                context,
                1002,
                registerIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        Intent delayIntent = new Intent("com.zalrira.pushagent.lantelin.ACTION_AGENT_ALARM");
        delayIntent.setPackage(context.getPackageName());
        delayIntent.putExtra("_alarm_type", 1003);
        this.delayedIntent = PendingIntent.getBroadcast(
                context,
                1003,
                delayIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);
    }

    // Schedule Monitor
    public void register() {
        if (alarmManager == null) {
            Logger.logVerbose(TAG, "register() null instance");
            return;
        }
        Logger.logInfo(TAG, "register()");
        // Cancelling both slots first means a pending delayed alarm is replaced rather than left
        // to fire as well.
        alarmManager.cancel(registerIntent);
        alarmManager.cancel(delayedIntent);
        // The reconnect timeout is never below 30 minutes, for example 1800000 ms with the stored
        // default.
        long reconnect = SessionConfig.Timeouts.getSessionReconnectTimeout(context);
        // API 23+ uses the variant that still fires during Doze idle. API 19 to 22 need setExact
        // because plain set became inexact from KitKat. Older releases treat set as exact.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            alarmManager.setExactAndAllowWhileIdle(
                    AlarmManager.RTC_WAKEUP,
                    System.currentTimeMillis() + reconnect,
                    registerIntent);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            alarmManager.setExact(
                    AlarmManager.RTC_WAKEUP,
                    System.currentTimeMillis() + reconnect,
                    registerIntent);
        } else {
            alarmManager.set(
                    AlarmManager.RTC_WAKEUP,
                    System.currentTimeMillis() + reconnect,
                    registerIntent);
        }
    }

    // Schedule Monitor with Delay
    public void registerDelayed(long reconnect) {
        if (alarmManager == null) {
            Logger.logVerbose(TAG, "registerEx(" + reconnect + ") null instance");
            return;
        }
        Logger.logInfo(TAG, "registerEx(" + reconnect + ")");
        alarmManager.cancel(registerIntent);
        alarmManager.cancel(delayedIntent);
        // reconnect is in milliseconds, so 60000 fires about one minute from now. Zero or a
        // negative value puts the trigger in the past, and AlarmManager then fires at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            alarmManager.setExactAndAllowWhileIdle(
                    AlarmManager.RTC_WAKEUP,
                    System.currentTimeMillis() + reconnect,
                    delayedIntent);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            alarmManager.setExact(
                    AlarmManager.RTC_WAKEUP,
                    System.currentTimeMillis() + reconnect,
                    delayedIntent);
        } else {
            alarmManager.set(
                    AlarmManager.RTC_WAKEUP,
                    System.currentTimeMillis() + reconnect,
                    delayedIntent);
        }
    }

    // Schedule Cancel
    public void unregister() {
        if (alarmManager == null) {
            Logger.logVerbose(TAG, "unregister() null instance");
            return;
        }
        Logger.logInfo(TAG, "unregister()");
        // Leaves the foreground alarm armed.
        alarmManager.cancel(registerIntent);
        alarmManager.cancel(delayedIntent);
    }

    // Foreground Schedule
    public void registerForeground(long foregroundInterval) {
        if (alarmManager == null) {
            Logger.logVerbose(TAG, "registerForeground(" + foregroundInterval + ") null instance");
            return;
        }
        // Re-arming replaces any earlier foreground alarm instead of stacking a second one.
        alarmManager.cancel(foregroundIntent);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            alarmManager.setExactAndAllowWhileIdle(
                    AlarmManager.RTC_WAKEUP,
                    System.currentTimeMillis() + foregroundInterval,
                    foregroundIntent);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            alarmManager.setExact(
                    AlarmManager.RTC_WAKEUP,
                    System.currentTimeMillis() + foregroundInterval,
                    foregroundIntent);
        } else {
            alarmManager.set(
                    AlarmManager.RTC_WAKEUP,
                    System.currentTimeMillis() + foregroundInterval,
                    foregroundIntent);
        }
        Logger.logInfo(TAG, "registerForeground(" + foregroundInterval + ")");
    }

    // Foreground Cancel
    public void unregisterForeground() {
        if (alarmManager == null) {
            Logger.logVerbose(TAG, "unregisterForeground() null instance");
            return;
        }
        alarmManager.cancel(foregroundIntent);
        Logger.logInfo(TAG, "unregisterForeground()");
    }

}
