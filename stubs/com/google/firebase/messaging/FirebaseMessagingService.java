/*
 * Stand-in for the push host's service (the push service is not rebuilt): each delivered intent's
 * extras become a message handed to d(); e() takes a new token.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import s7.s_2;

public abstract class FirebaseMessagingService extends Service {
    public abstract void d(s_2 message);

    public void e(String token) {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.getExtras() != null) {
            d(new s_2(intent.getExtras()));
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
