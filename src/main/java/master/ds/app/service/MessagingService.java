package master.ds.app.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;

import com.google.firebase.messaging.FirebaseMessagingService;

import strings.StringDecoder;

import master.ds.app.activities.OpenVPNClient;

import s7.s_2;

import z.m;

public class MessagingService extends FirebaseMessagingService {

    public static final String CHANNEL_ID = StringDecoder.decode("", "");
    @Override
    public void e(String s) {
    }

    @Override
    public  void d(s_2 message) {
        if (message.c() != null) {
            Intent intent = new Intent(this, OpenVPNClient.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            int pendingFlags;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                pendingFlags = PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE;
            } else {
                pendingFlags = PendingIntent.FLAG_CANCEL_CURRENT;
            }

            PendingIntent pendingIntent =
                    PendingIntent.getActivity(this, 0, intent, pendingFlags);

            m builder = new m(getApplicationContext(), CHANNEL_ID);
            builder.d(message.c().a);
            builder.c(message.c().b);
            builder.u.icon = 2131231219;
            builder.e(Notification.FLAG_AUTO_CANCEL, true);
            builder.e(Notification.FLAG_ONLY_ALERT_ONCE, true);
            builder.g = pendingIntent;

            NotificationManager notificationManager = (NotificationManager) getSystemService(StringDecoder.decode("", ""));

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel channel = new NotificationChannel(CHANNEL_ID, getClass().getName(), NotificationManager.IMPORTANCE_HIGH);
                notificationManager.createNotificationChannel(channel);
            }

            notificationManager.notify(0, builder.a());
        }
    }

}
