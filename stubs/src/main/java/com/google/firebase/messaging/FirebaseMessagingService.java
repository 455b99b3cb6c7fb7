// Stand-in for Firebase Cloud Messaging (firebase-messaging is not served by Maven Central): the
// service base the app extends. No messages arrive here: whoever plays FCM calls
// onMessageReceived / onNewToken on the service.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {
    public void onMessageReceived(RemoteMessage message) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
