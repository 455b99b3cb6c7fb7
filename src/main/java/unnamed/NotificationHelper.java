/*
 * Builds and posts high-priority push notifications and manages the notification channel they use
 * on Android O and later. Both show methods do nothing unless a stored boolean preference is true.
 * They pull sender and room id out of the push's JSON, save them in preferences, and attach a
 * broadcast PendingIntent aimed at this app's own package that carries the push id and reply
 * fields. showPushNotification posts whenever it is enabled. showMessageNotification posts only
 * when its JSON yields a non-empty body. On O and later the builder targets CHANNEL_ID, so
 * createNotificationChannel must have run before anything is posted there.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lantelin.offmessenger.ext.support.NTLog;
import com.lantelin.offmessenger.ext.support.NTPreference;
import com.lantelin.offmessenger.ext.support.NTString;

import org.matrix.olm.R;

public class NotificationHelper
{
    public static final String TAG = NotificationHelper.class.getSimpleName();

	/**
	 * Channel id used by the builder on O and later; createNotificationChannel registers it inside
	 * the group CHANNEL_GROUP_ID.
	 */
	public final static String CHANNEL_ID = "demo_push";
	public final static String CHANNEL_NAME = "OrderTalk";
	public final static String CHANNEL_DESCRIPTION = "OrderTalk";
	public final static String CHANNEL_GROUP_ID = "demo_push_cg_id";
	public final static String CHANNEL_GROUP_NAME = "demo_push_cg_name";

	/**
	 * The group is created first so the channel can refer to it. The channel is high importance,
	 * with green lights and private lockscreen visibility.
	 */
	public static void createNotificationChannel(Context context)
	{
		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		notificationManager.createNotificationChannelGroup(new NotificationChannelGroup(CHANNEL_GROUP_ID, CHANNEL_GROUP_NAME));

		NotificationChannel channel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH);
		channel.setDescription(CHANNEL_DESCRIPTION);
		channel.setGroup(CHANNEL_GROUP_ID);
		channel.setLightColor(Color.GREEN);
		channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
		notificationManager.createNotificationChannel(channel);
	}

	public static void deleteNotificationChannel(Context context, String channelId)
	{
		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		notificationManager.deleteNotificationChannel(channelId);
	}

	/**
	 * Cancels every notification this app has posted, not only those posted by this class.
	 */
	public static void cancelAllNotifications(Context context)
	{
		NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		mNotificationManager.cancelAll();
	}

	/**
	 * Parses appKey as JSON whose "dataContent" field is itself a JSON string holding sender and
	 * room_id; the notification text is serverPort as given. A parse failure is logged, and the
	 * notification is still posted with an empty sender and room id.
	 */
	public static void showPushNotification(Context context, PushMessage pushMessage)
	{
		// The alert preference defaults to false, so if nothing has been stored, no notification
		// is shown.
		boolean pushAlertMsg = NTPreference.getInstance().getBoolean(context, "_dbwm_vntldkffla", false);
		if (! pushAlertMsg)
		{
			return;
		}

		NTLog.v(TAG, "ACTION_SVC_MSG_INFO pid = " + pushMessage.pushId);
		NTLog.v(TAG, "ACTION_SVC_MSG_INFO message = " + pushMessage.serverPort);
		NTLog.v(TAG, "ACTION_SVC_MSG_INFO data = " + pushMessage.appKey);

		String sender = "";
		String room_id = "";
		try
		{
			JsonParser jsonParser = new JsonParser();
			JsonObject jsonObject = jsonParser.parse(pushMessage.appKey).getAsJsonObject();

			String strContent = jsonObject.get("dataContent").getAsString();
			if (! NTString.isEmpty(strContent))
			{
				JsonParser content_jsonParser = new JsonParser();
				JsonObject content_jsonObject = content_jsonParser.parse(strContent).getAsJsonObject();

				if (content_jsonObject.get("sender") != null) sender = content_jsonObject.get("sender").getAsString();
				if (content_jsonObject.get("room_id") != null) room_id = content_jsonObject.get("room_id").getAsString();

				NTLog.w(TAG, "generateNotification sender = " + sender);
				NTLog.w(TAG, "generateNotification room_id = " + room_id);

				// Saved only when dataContent is non-empty; otherwise the values stored earlier
				// remain.
				NTPreference.getInstance().putString(context, "_vntltpsej", sender);
				NTPreference.getInstance().putString(context, "_vntlfnadkdlel", room_id);
			}
		}
		catch (Exception e)
		{
			NTLog.printStackTrace(e);
		}

		// Delivered only within this package and allowed to reach stopped packages; the receiver
		// reads the push id and reply fields from the extras.
		Intent myIntent = new Intent("com.zalrira.pushagent.lantelin.ACTION_SVC_NOTIFICATION");
		myIntent.setPackage(context.getPackageName());
		myIntent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
		myIntent.putExtra("pushId", pushMessage.pushId);
		myIntent.putExtra("replyType", pushMessage.pushStatus);
		myIntent.putExtra("replyIp", pushMessage.legacyIp);
		myIntent.putExtra("replyPort", pushMessage.legacyPort);

		String contentTitle = context.getString(R.string.app_name);
		String contentText = pushMessage.serverPort;
		// The request code is also the notification id. With a room id it is that id's hash, so
		// pushes for the same room replace one notification and, through FLAG_UPDATE_CURRENT,
		// share one PendingIntent whose extras are refreshed. Without a room id, each push id gets
		// its own notification.
		int requestCode = pushMessage.pushId.hashCode();
		if (! NTString.isEmpty(room_id)) requestCode = room_id.hashCode();
		PendingIntent contentIntent = PendingIntent.getBroadcast(context, requestCode, myIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);

		NotificationCompat.Builder notificationBuilder;
		// Before O the builder is created without a channel, since channels do not exist there.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
		{
			notificationBuilder = new NotificationCompat.Builder(context, CHANNEL_ID);
		}
		else
		{
			notificationBuilder = new NotificationCompat.Builder(context);
		}

		notificationBuilder.setSmallIcon(com.lantelin.offmessenger.R.mipmap.ic_stat_notification);
		notificationBuilder.setWhen(System.currentTimeMillis());
		notificationBuilder.setContentTitle(contentTitle);
		notificationBuilder.setContentText(contentText);
		notificationBuilder.setPriority(NotificationCompat.PRIORITY_HIGH);
		notificationBuilder.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS);
		notificationBuilder.setAutoCancel(true);    // Clear the notification when it is pressed
		notificationBuilder.setContentIntent(contentIntent);

		// Display the notification
		NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		mNotificationManager.notify(requestCode, notificationBuilder.build());
	}

	/**
	 * Here serverPort is the JSON event, with top-level sender and room_id and a content object
	 * holding msgtype and body; appKey is only logged. Unlike showPushNotification, sender and
	 * room id also travel as intent extras, and the notification is keyed by push id alone.
	 */
	public static void showMessageNotification(Context context, PushMessage pushMessage)
	{
		boolean pushAlertMsg = NTPreference.getInstance().getBoolean(context, "_dbwm_vntldkffla", false);
		if (! pushAlertMsg)
		{
			return;
		}

		NTLog.v(TAG, "ACTION_SVC_MSG_INFO pid = " + pushMessage.pushId);
		// Both serverPort and appKey must be non-null, because length() is called on them outside
		// the try block.
		NTLog.v(TAG, "ACTION_SVC_MSG_INFO message = " + pushMessage.serverPort + "/" + pushMessage.serverPort.length());
		NTLog.v(TAG, "ACTION_SVC_MSG_INFO data = " + pushMessage.appKey + "/" + pushMessage.appKey.length());

		String sender = "";
		String room_id = "";
		String msgtype = "";
		String body = "";
		try
		{
			JsonParser jsonParser = new JsonParser();
			JsonObject jsonObject = jsonParser.parse(pushMessage.serverPort).getAsJsonObject();

			if (jsonObject.get("sender") != null)
			{
				sender = jsonObject.get("sender").getAsString();
			}

			if (jsonObject.get("room_id") != null)
			{
				room_id = jsonObject.get("room_id").getAsString();
			}

			// If there is no content object, the next line throws. Sender and room_id have been
			// read by then but are not saved to preferences, body stays empty, and nothing is
			// posted.
			JsonObject content_jsonObject = jsonObject.getAsJsonObject("content");

			if (content_jsonObject.get("msgtype") != null) msgtype = content_jsonObject.get("msgtype").getAsString();
			if (content_jsonObject.get("body") != null) body = content_jsonObject.get("body").getAsString();

			NTLog.d(TAG, "generateNotification sender = " + sender);
			NTLog.d(TAG, "generateNotification room_id = " + room_id);
			NTLog.d(TAG, "generateNotification msgtype = " + msgtype);
			NTLog.d(TAG, "generateNotification body = " + body);

			NTPreference.getInstance().putString(context, "_vntltpsej", sender);
			NTPreference.getInstance().putString(context, "_vntlfnadkdlel", room_id);
		}
		catch (Exception e)
		{
			NTLog.printStackTrace(e);
		}

		Intent myIntent = new Intent("com.zalrira.pushagent.lantelin.ACTION_SVC_NOTIFICATION");
		myIntent.setPackage(context.getPackageName());
		myIntent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
		myIntent.putExtra("pushId", pushMessage.pushId);
		myIntent.putExtra("replyType", pushMessage.pushStatus);
		myIntent.putExtra("replyIp", pushMessage.legacyIp);
		myIntent.putExtra("replyPort", pushMessage.legacyPort);
		myIntent.putExtra("_vntltpsej", sender);
		myIntent.putExtra("_vntlfnadkdlel", room_id);

		// An empty body, including after any parse failure, means no notification is shown.
		if (!NTString.isEmpty(body))
		{
			String contentTitle = context.getString(R.string.app_name);
			String contentText = body;
			int requestCode = pushMessage.pushId.hashCode();

			// Without FLAG_UPDATE_CURRENT, an existing matching PendingIntent for the same push id
			// keeps its older extras.
			PendingIntent contentIntent = PendingIntent.getBroadcast(context, requestCode, myIntent, PendingIntent.FLAG_ONE_SHOT);

			NotificationCompat.Builder notificationBuilder;
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
			{
				notificationBuilder = new NotificationCompat.Builder(context, CHANNEL_ID);
			}
			else
			{
				notificationBuilder = new NotificationCompat.Builder(context);
			}

			notificationBuilder.setSmallIcon(com.lantelin.offmessenger.R.mipmap.ic_stat_notification);
			notificationBuilder.setWhen(System.currentTimeMillis());
			notificationBuilder.setContentTitle(contentTitle);
			notificationBuilder.setContentText(contentText);
			notificationBuilder.setPriority(NotificationCompat.PRIORITY_HIGH);
			notificationBuilder.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS);
			notificationBuilder.setAutoCancel(true);    // Clear the notification when it is pressed
			notificationBuilder.setContentIntent(contentIntent);

			// Display the notification
			NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			mNotificationManager.notify(requestCode, notificationBuilder.build());
		}
	}
}
