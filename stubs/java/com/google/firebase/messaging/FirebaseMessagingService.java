// Stand-in for Firebase Cloud Messaging's FirebaseMessagingService: the base of the app's
// messaging service. Without a push server nothing calls it but the host (or a test) that
// delivers a token or a message.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    public void onNewToken(String token) {
    }

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
