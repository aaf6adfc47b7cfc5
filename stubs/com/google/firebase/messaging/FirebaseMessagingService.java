/*
 * Stand-in for the push host's service (the push service is not rebuilt): each delivered intent's
 * extras become a message handed to onMessageReceived(); onNewToken() takes a new token.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class FirebaseMessagingService extends Service {
    public abstract void onMessageReceived(RemoteMessage message);

    public void onNewToken(String token) {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Unlike Firebase, this ignores the intent action.
        if (intent != null && intent.getExtras() != null) {
            onMessageReceived(new RemoteMessage(intent.getExtras()));
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
