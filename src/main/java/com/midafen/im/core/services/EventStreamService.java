package com.midafen.im.core.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.midafen.im.core.matrix.Matrix;

import org.matrix.androidsdk.MXSession;

/**
 * Keeps the event stream (the sync loop) of every live session running, once its store is open
 * (the splash opens it when it starts waiting for the initial sync).
 */
public class EventStreamService extends Service {
    public static final Companion Companion = new Companion();

    public static class Companion {
        public void onApplicationStarted(Context context) {
            context.startService(new Intent(context, EventStreamService.class));
        }
    }

    /** A push arrived: the stream catches up (it is started again if it stopped). */
    public static void onPushReceived(Context context) {
        // Same path as the application start, so a stopped stream starts again.
        Companion.onApplicationStarted(context);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        for (MXSession session : Matrix.getInstance(this).getSessions()) {
            // Sessions whose store is not ready yet are skipped until the next start command.
            if (session.isAlive() && session.getDataHandler().getStore().isReady()) {
                session.startEventStream(null);
            }
        }
        // Sticky: after being killed, the service is restarted with a null intent and starts the
        // streams again.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Not bindable. Only started.
        return null;
    }
}
