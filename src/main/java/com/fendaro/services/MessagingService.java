/*
 * Saves each new push token through SharedPref under FCM_REG_ID and tells in-app listeners with a
 * local "registrationComplete" broadcast. Each message's data payload supplies a title and a
 * message: the message goes out as a local "pushNotification" broadcast, then both are posted as a
 * notification whose tap opens DrawerActivity.
 */
package com.fendaro.services;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.LocalBroadcastManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.fendaro.R;
import com.fendaro.activities.DrawerActivity;
import com.fendaro.utils.sharedprefs.KeysSharedPrefs;
import com.fendaro.utils.sharedprefs.SharedPref;

/**
 * Keeps the push registration id for Utils.getFCMRegID and turns each push message into a
 * notification whose tap opens DrawerActivity with the "title" extra.
 */
public class MessagingService extends FirebaseMessagingService {

    /**
     * Both the channel creation and the builder use this id, so they must stay the same value or
     * notifications land on a channel that was never created.
     */
    private static final String CHANNEL_ID = "riksos";

    @Override
    public void onNewToken(String token) {
        SharedPref.save(KeysSharedPrefs.FCM_REG_ID, token);
        // LocalBroadcastManager only reaches receivers registered inside this app.
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("registrationComplete"));
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Keys are read from the data payload; a missing key gives null, and the notification then
        // shows no title or text.
        String title = remoteMessage.getData().get("title");
        String message = remoteMessage.getData().get("message");

        Intent pushNotification = new Intent("pushNotification");
        pushNotification.putExtra("message", message);
        LocalBroadcastManager.getInstance(this).sendBroadcast(pushNotification);

        Intent intent = new Intent(this, DrawerActivity.class);
        intent.putExtra("title", title);
        // With CLEAR_TOP and SINGLE_TOP, an existing DrawerActivity is brought forward and gets
        // the intent in onNewIntent instead of a second copy starting.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 0 with FLAG_UPDATE_CURRENT makes every notification share one PendingIntent
        // whose extras are replaced by the newest message, so any earlier notification opens with
        // the latest title.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from Android O; creating one that already exists again does not
        // change it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    getString(R.string.notifications), NotificationManager.IMPORTANCE_DEFAULT));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_launcher_round)
                .setContentTitle(title)
                .setContentText(message)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);
        // The id is the current time in milliseconds cut to int, so each message gets its own
        // notification; two messages in the same millisecond share an id and the second replaces
        // the first.
        manager.notify((int) System.currentTimeMillis(), builder.build());
    }
}
