/*
 * Creates one notification channel group and one silent channel inside it on the system
 * NotificationManager, and returns that channel's id for posting notifications; createChannel has
 * to run before notifications use the id.
 */
package com.zalrira.pushagent.common.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.app.NotificationManager;
import android.content.Context;

import com.zalrira.pushagent.common.Logger;

public class NotificationChannels {
    private static final String TAG = "a";

    /**
     * Needs API 26 or higher, since NotificationChannel and NotificationChannelGroup exist only
     * from Android O.
     */
    public static void createChannel(Context context) {
        Logger.logInfo(TAG, "createChannel(context)");

        // 获取通知管理器
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // 创建渠道组
        NotificationChannelGroup group = new NotificationChannelGroup("zalrira_group_id_launcher", "NTIUS-Push Launcher");
        notificationManager.createNotificationChannelGroup(group);

        // 创建渠道
        NotificationChannel channel = new NotificationChannel("zalrira_channel_id_launcher", "NTIUS-Push Launcher", NotificationManager.IMPORTANCE_DEFAULT);
        channel.setDescription("NTIUS-Push Launcher");
        channel.setGroup("zalrira_group_id_launcher");
        // A null sound makes the channel silent; once the channel exists, the system keeps its
        // sound and importance, so later calls with the same id do not change them.
        channel.setSound(null, null);
        // 锁屏时的显示方式
        channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);

        // 把渠道添加到通知管理器中
        notificationManager.createNotificationChannel(channel);
    }

    /**
     * The context is ignored, and this returns the same id that createChannel registers.
     */
    public static String getChannelId(Context context) {
        return "zalrira_channel_id_launcher";
    }
}
