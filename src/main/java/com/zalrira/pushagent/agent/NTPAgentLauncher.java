/*
 * Runs a short-lived foreground service that forwards agent intents to NTPAgentService. The static
 * start first checks whether this service is already running. If it is, start only asks
 * AlarmScheduler for a foreground registration 10 seconds out; otherwise it schedules a
 * ForegroundStartTask 2 seconds later on a new background thread. onStartCommand posts the
 * notification, re-targets the intent to NTPAgentService and keeps running only for a wake-up that
 * has not expired. Every other case removes the notification and stops the service, and stop
 * cancels the alarm and stops the service from outside.
 */
package com.zalrira.pushagent.agent;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.zalrira.pushagent.common.FileTrace;
import com.zalrira.pushagent.common.Logger;
import com.zalrira.pushagent.common.StringUtils;
import com.zalrira.pushagent.core.AlarmScheduler;

import java.util.Iterator;
import java.util.List;

/**
 * <ol>
 * <li>Foreground service that hands agent intents over to {@link NTPAgentService}</li>
 * </ol>
 *
 */
public class NTPAgentLauncher extends Service {

    public static final String TAG = NTPAgentLauncher.class.getSimpleName();

    private Context context;

    /**
     * Scans running services for one whose package and class both equal this service's. The first
     * match ends the loop; if nothing matches the result is false.
     */
    public static boolean isRunning(Context context) {
        String packageName = context.getPackageName();
        String className = NTPAgentLauncher.class.getName();

        boolean result = false;
        ActivityManager activityManager = (ActivityManager)context.getSystemService(
                Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> serviceInfoList = activityManager.getRunningServices(
                Integer.MAX_VALUE);
        Iterator<ActivityManager.RunningServiceInfo> iterator = serviceInfoList.iterator();

        while(iterator.hasNext()) {
            ActivityManager.RunningServiceInfo serviceInfo = iterator.next();
            String p = serviceInfo.service.getPackageName();
            String n = serviceInfo.service.getClassName();
            if((packageName.equals(p)) && (className.equals(n))) {
                result = true;
                break;
            }
        }

        return result;
    }

    public static void start(Context context, Intent intent, String action) {
        try {
            Logger.logInfo(TAG, "start(context, intent, " + action + ")");
            FileTrace.trace(context, "START FOREGROUND\t" + action);
            // An already running launcher is not started again; only the foreground alarm is
            // renewed, with 10 000 ms.
            if(isRunning(context)) {
                AlarmScheduler.getInstance(context).registerForeground(10L * 1000L);
            } else {
                // Each call on this path starts its own handler thread, and after 2 000 ms it runs
                // ForegroundStartTask with the caller's context and intent.
                HandlerThread thread = new HandlerThread("NTPAgentLauncher handlerThread");
                thread.start();

                Handler handler = new Handler(thread.getLooper());
                handler.postDelayed(new ForegroundStartTask(context, intent), 2L * 1000L);
            }
        } catch(Exception exception) {
            Logger.logException(context, exception);
        }
    }

    /**
     * Acts only on Android 8 and later. It builds a high-priority service notification on the
     * channel from NotificationChannels with the app's own icon and promotes the service under
     * notification id 1004. On older versions it does nothing, and failures are logged, not
     * thrown.
     */
    private void startForeground() {
        Logger.logInfo(TAG, "startForeground()");

        try {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                String channelId = com.zalrira.pushagent.common.notification.NotificationChannels.getChannelId(
                        context);
                ApplicationInfo info = context.getApplicationInfo();

                Logger.logDebug(TAG, "channelId = " + channelId);
                Logger.logDebug(TAG, "ApplicationInfo.icon = " + info.icon);

                Notification notification = new NotificationCompat.Builder(this, channelId)
                        .setOnlyAlertOnce(true)
                        .setSmallIcon(info.icon)
                        .setStyle(new NotificationCompat.BigTextStyle()
                                .bigText("알림 메세지를 수신 중입니다.")
                                .setSummaryText("알림"))
                        .setPriority(Notification.PRIORITY_HIGH)
                        .setCategory(Notification.CATEGORY_SERVICE)
                        .build();

                notification.flags |= 64;
                startForeground(1004, notification);
            }
        } catch(Exception exception) {
            Logger.logException(context, exception);
        }
    }

    public static void stop(Context context) {
        Logger.logInfo(TAG, "stop(...)");

        try {
            FileTrace.trace(context, "STOP FOREGROUND");
            // Cancels the foreground alarm registration first, then stops this service by explicit
            // component name.
            AlarmScheduler.getInstance(context).unregisterForeground();
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(context.getPackageName(),
                    NTPAgentLauncher.class.getName()));
            context.stopService(intent);
        } catch(Exception e) {
            Logger.logException(context, e);
        }
    }

    private void stopForeground() {
        Logger.logInfo(TAG, "stopForeground()");
        FileTrace.trace(context, "REMOVE FOREGROUND NITIFICATION");

        try {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Removes the notification (true) only on Android 8 and later, matching
                // startForeground, which posts one only there.
                stopForeground(true);
            }
        } catch(Exception e) {
            Logger.logException(context, e);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        Logger.logInfo(TAG, "onBind()");
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        Logger.logInfo(TAG, "onCreate() 2.100.R00.PRD");
        // The application context is kept for the service's lifetime and used by the foreground
        // and logging helpers. onCreate runs before any onStartCommand, so it is set by then.
        context = getApplicationContext();
    }

    @Override
    public void onDestroy() {
        // Removes the notification before the service is torn down.
        stopForeground();
        super.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Every branch returns START_NOT_STICKY, so the system does not recreate the service with
        // a null intent after killing it.
        int result = Service.START_NOT_STICKY;
        // Called before any branch, so the notification is up even on paths that stop the service
        // right after.
        startForeground();

        if(intent != null) {
            String action = NTPAgent.INTENT.ACTION_AGENT_UNKNOWN;
            boolean wakeUpExpire = false;
            Bundle bundle = intent.getExtras();

            if(bundle != null) {
                // A missing or blank action extra becomes ACTION_AGENT_UNKNOWN; wakeUpExpire
                // defaults to false.
                action = bundle.getString(NTPAgent.INTENT.EXTRA_STR_action);
                if(StringUtils.isBlank(action)) {
                    action = NTPAgent.INTENT.ACTION_AGENT_UNKNOWN;
                }
                wakeUpExpire = bundle.getBoolean(NTPAgent.INTENT.EXTRA_BOOL_wakeUpExpire, false);
            }

            // The same Intent object is re-targeted to NTPAgentService and keeps its extras.
            intent.setComponent(new ComponentName(context.getPackageName(),
                    NTPAgentService.class.getName()));

            NTPAgentService.start(getApplicationContext(), intent, action);

            // Only a wake-up that has not expired keeps the launcher in the foreground and
            // schedules the next registration 10 000 ms out. ACTION_AGENT_START, for example, or a
            // wake-up with wakeUpExpire true takes the else branch and stops the service.
            if(NTPAgent.INTENT.ACTION_AGENT_WAKEUP.equals(action) && !wakeUpExpire) {
                Logger.logWarnCode(TAG, "onStartCommand(intent, " + flags + ", " + startId + ")", 3);
                AlarmScheduler.getInstance(context).registerForeground(10L * 1000L);
                result = Service.START_NOT_STICKY;
            } else {
                String message = "onStartCommand(intent, " + flags + ", " + startId + ") with " + action;
                Logger.logWarnCode(TAG, message, 3);
                stopForeground();
                stopSelf();
                result = Service.START_NOT_STICKY;
            }
        } else {
            // A null intent forwards nothing and only stops the service.
            stopForeground();
            stopSelf();
            result = Service.START_NOT_STICKY;
        }

        return result;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
    }
}
