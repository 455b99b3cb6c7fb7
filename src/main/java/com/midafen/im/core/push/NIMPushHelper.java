/*
 * Receives push messages and the FCM token for the IM client and decides, per message, whether to
 * build a notification straight from the push payload or to wake the event stream so the event
 * arrives by syncing. A single instance, created lazily, holds the application context, a
 * main-looper handler and a notification resolver. createInstance must run first; until then the
 * other public methods log and return early. onMessageReceived stores the caller's class in a
 * static field, which getIntentToken exposes, then posts the work to the main thread, where
 * onMessageReceivedInternal chooses the path.
 */
package com.midafen.im.core.push;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.Log;

import com.google.gson.JsonParser;
import com.midafen.im.core.NIMCore;
import com.midafen.im.core.matrix.Matrix;
import com.midafen.im.core.services.EventStreamService;
import com.midafen.vector.notifications.NotifiableEventResolver;
import com.lantelin.offmessenger.ext.support.NTLog;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.matrix.androidsdk.MXSession;
import org.matrix.androidsdk.data.store.IMXStore;
import org.matrix.androidsdk.rest.model.Event;

public class NIMPushHelper {
    private final static String TAG = NIMPushHelper.class.getSimpleName();

    private final static String PREFS_KEY_FCM_TOKEN = "FCM_TOKEN";

    /**
     * These three fields stay null until setContext runs, and the null checks below depend on
     * that.
     */
    private android.content.Context context = null;
    private NotifiableEventResolver notifiableEventResolver = null;
    private Handler handler = null;

    /**
     * Static, so each onMessageReceived call overwrites it, and getIntentToken returns the class
     * from the most recent accepted message.
     */
    private static Class<?> clazz;

    /**
     * Each call replaces the context, handler and resolver, so a later call discards the resolver
     * built by an earlier one.
     */
    public static NIMPushHelper createInstance(Context context) {
        InstanceHolder.INSTANCE.setContext(context);
        return InstanceHolder.INSTANCE;
    }

    public static NIMPushHelper getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public static Class<?> getIntentToken() {
        return clazz;
    }


    private NIMPushHelper() {
        clazz = null;
    }

    private void setContext(Context context) {
        // Keeps only the application context, so the long-lived instance never holds an activity;
        // a null argument throws here.
        this.context = context.getApplicationContext();
        this.notifiableEventResolver = new NotifiableEventResolver(this.context);
        this.handler = new Handler(Looper.getMainLooper());
    }


    public String getFcmToken() {
        if (context == null) {
            NTLog.e(TAG, "getFcmToken() skip with null context");
            return null;
        }
        // Returns null when no token has ever been stored.
        return PreferenceManager.getDefaultSharedPreferences(context).getString(PREFS_KEY_FCM_TOKEN, null);
    }

    public void storeFcmToken(String token) {
        if (context == null) {
            NTLog.e(TAG, "storeFcmToken(...) skip with null context");
            return;
        }
        PreferenceManager
                .getDefaultSharedPreferences(context)
                .edit()
                .putString(PREFS_KEY_FCM_TOKEN, token)
                .apply();
        // apply() writes asynchronously, so the registration reset may run before the preference
        // is on disk.
        Matrix.getInstance(context).getPushManager().resetFCMRegistration(token);
    }



    /**
     * A message dropped because notifications are disabled leaves the previous class token
     * unchanged.
     */
    public void onMessageReceived(final Map<String, String> data, Class<?> clazz) {
        if ((context == null) || (null == handler)) {
            Log.e(TAG, "onMessageReceived(...) skip with null handler");
            return;
        }

        if (!Matrix.getInstance(context).getPushManager().areDeviceNotificationsAllowed()) {
            Log.i(TAG, "## onMessageReceived() : the notifications are disabled");
            return;
        }

        this.clazz = clazz;

        // Posting to the main looper makes processing run on the main thread, whichever thread
        // delivered the push.
        handler.post(new Runnable() {
            @Override
            public void run() {
                onMessageReceivedInternal(data);
            }
        });
    }

    private void onMessageReceivedInternal(Map<String, String> data) {
        try {
            PushManager pushManager = Matrix.getInstance(context).getPushManager();

            MXSession session = Matrix.getInstance(context).getDefaultSession();

            // Without background sync, the notification is built from the push payload itself
            if (NIMCore.getInstance().isAppInBackground() && !pushManager.isBackgroundSyncAllowed()) {
                handleNotificationWithoutSyncingMode(data, session);
            } else if (!isEventAlreadyKnown(context, data.get("event_id"), data.get("room_id"))) {
                EventStreamService.onPushReceived(context);
            }
        } catch (Exception e) {
            // Any failure, including a missing default session, is logged and the message is
            // dropped.
            NTLog.printStackTrace(e);
        }
    }


    /**
     * Returns false when either id is null, there are no sessions, no store is ready, or a lookup
     * throws, so in doubt the caller wakes the service.
     */
    private Boolean isEventAlreadyKnown(Context context, final String eventId, final String roomId) {
        if ((eventId != null) && (roomId != null)) {
            try {
                List<MXSession> sessions = Matrix.getInstance(context).getSessions();
                if ((null != sessions) && (!sessions.isEmpty())) {
                    Iterator<MXSession> iterator = sessions.iterator();
                    while (iterator.hasNext()) {
                        IMXStore store = iterator.next().getDataHandler().getStore();
                        if (store.isReady() && (null != store.getEvent(eventId, roomId))) {
                            return true;
                        }
                    }
                }
            } catch (Exception e) {
                NTLog.printStackTrace(e);
            }
        }
        return false;
    }

    private void handleNotificationWithoutSyncingMode(Map<String, String> data, MXSession session) {
        if (context == null || session == null) {
            NTLog.e(TAG, "## handleNotificationWithoutSyncingMode cannot find session");
            return;
        }

        String eventId = data.get("event_id");

        if ((null == eventId) || eventId.isEmpty()) {
            return;
        }

        String type = data.get("type");

        if (null == type) {
            return;
        }

        Event event = parseEvent(context, data);

        // A payload may hold the room_id key mapped to null, which passes parseEvent's containsKey
        // check but is caught here.
        if (event.roomId == null) {
            NTLog.e(TAG, "Received an event with no room id");
            return;
        }

        // The push rule matched by fulfillRule is handed to the resolver, and a null result only
        // means the event type could not be turned into a notification.
        if (this.notifiableEventResolver.resolveEvent(event,
                null,
                session.fulfillRule(event),
                session) == null) {
            Log.e(TAG, "Unsupported notifiable event " + eventId);
        }
    }

    /**
     * For example, a payload with room_id but no room_name yields the room's display name once the
     * store is ready, and null while it is not.
     */
    private String findRoomNameBestEffort(Map<String, String> data, MXSession session) {
        String roomName = "";
        try {
            roomName = data.get("room_name");

            String roomId = data.get("room_id");

            if ((null == roomName) && (null != roomId)) {
                IMXStore store = session.getDataHandler().getStore();
                if (store.isReady()) {
                    roomName = session.getDataHandler().getRoom(roomId).getRoomDisplayName(context);
                }
            }
        } catch (Exception e) {
            NTLog.printStackTrace(e);
        }

        return roomName;
    }

    private Event parseEvent(Context context, Map<String, String> data) {
        if ((null != data) && data.containsKey("room_id") && data.containsKey("event_id")) {
            try {
                Event event = new Event();
                event.eventId = data.get("event_id");
                event.sender = data.get("sender");
                event.roomId = data.get("room_id");
                event.setType(data.get("type"));
                // Local receipt time, because the payload carries no server timestamp.
                event.originServerTs = System.currentTimeMillis();

                if (data.containsKey("content")) {
                    // The content string must parse to a JSON object; otherwise the exception is
                    // caught and null is returned.
                    event.updateContent(new JsonParser().parse(data.get("content")).getAsJsonObject());
                }
                return event;
            } catch (Exception e) {
                NTLog.printStackTrace(e);
            }
        }

        return null;
    }


    /**
     * The JVM builds INSTANCE only on first access of this holder, and class initialisation keeps
     * that single creation thread-safe.
     */
    private static class InstanceHolder {
        private static final NIMPushHelper INSTANCE = new NIMPushHelper();
    }
}
