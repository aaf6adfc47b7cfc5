package master.ds.app.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import strings.StringDecoder;

import master.ds.app.activities.OpenVPNClient;

public class MessagingService extends FirebaseMessagingService {

    public static final String CHANNEL_ID = StringDecoder.decode("", "");
    @Override
    public void onNewToken(String token) {
    }

    @Override
    public void onMessageReceived(RemoteMessage message) {
        if (message.getNotification() != null) {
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

            Notification.Builder builder = new Notification.Builder(getApplicationContext());
            builder.setContentTitle(message.getNotification().getTitle());
            builder.setContentText(message.getNotification().getBody());
            builder.setSmallIcon(2131231219);
            builder.setAutoCancel(true);
            builder.setOnlyAlertOnce(true);
            builder.setContentIntent(pendingIntent);

            NotificationManager notificationManager = (NotificationManager) getSystemService(StringDecoder.decode("", ""));

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel channel = new NotificationChannel(CHANNEL_ID, getClass().getName(), NotificationManager.IMPORTANCE_HIGH);
                notificationManager.createNotificationChannel(channel);
                builder.setChannelId(CHANNEL_ID);
            }

            notificationManager.notify(0, builder.build());
        }
    }

}
