package master.ds.app.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.SystemClock;

import dev.master.madeen5g.core3.R;

import units.ByteFormat;

import java.net.Socket;
import java.util.List;

import strings.StringDecoder;

import vpncore.DialogHelper;
import vpncore.DialogStyle;
import vpncore.VpnServiceBase;

import master.ds.app.activities.OpenVPNClient;

import app.core.CipherUtil;

public class VPNService extends VpnServiceBase {

    public static long startTime = 0L;

    public Notification.Builder notificationBuilder;
    public NotificationManager notificationManager;
    public Thread statsThread;
    public static boolean connected = false;
    public static final String NOTIFICATION_CHANNEL_ID = StringDecoder.decode("", "");

    public DialogHelper.Listener trafficListener = new DialogHelper.Listener() {
        @Override
        public void onUpdate(long inboundPerSecond, long outboundPerSecond, long inboundTotal, long outboundTotal) {
            if (notificationBuilder != null && DialogHelper.isActive()
                    && connected) {
                notificationBuilder.setContentText(String.format(StringDecoder.decode("", ""),
                        ByteFormat.toReadable(outboundPerSecond), ByteFormat.toReadable(inboundPerSecond)));
                notificationManager.notify(StringDecoder.decode("", "").hashCode(), notificationBuilder.build());
            }
        }
    };

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        startTime = SystemClock.elapsedRealtime();
        if (statsThread != null) {
            statsThread.interrupt();
        }
        statsThread = new Thread(new StatsPoller(startId));
        statsThread.start();

        if (!app.core.SampleHistory.primed) {
            app.core.SampleHistory.prime();
        }
        CipherUtil.socketFilter = new CipherUtil.SocketFilter() {
            @Override
            public boolean accept(Socket socket) {
                return VPNService.this.protect(socket);
            }
        };
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onStopListening() {
        notificationManager.cancelAll();
        notificationBuilder = null;
        synchronized (DialogHelper.class) {
            DialogHelper.listeners.remove(trafficListener);
        }
    }

    @Override
    public void onStartListening() {
        DialogHelper.addListener(trafficListener);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_CHANNEL_ID);
    }

    @Override
    public void onDestroy() {
        if (statsThread != null) {
            statsThread.interrupt();
        }
        super.onDestroy();
    }

    @Override
    public void onStateChanged(DialogStyle state, Intent remoteIntent) {
        if (notificationBuilder != null) {
            notificationBuilder.setContentText(getStatusText(state));
            notificationManager.notify(NOTIFICATION_CHANNEL_ID.hashCode(), notificationBuilder.build());
        } else {
            notificationBuilder = new Notification.Builder(this)
                    .setSmallIcon(R.drawable.ic_vpn_notification)
                    .setContentTitle(getString(R.string.app_name))
                    .setContentText(getStatusText(state))
                    .setOnlyAlertOnce(true)
                    .setOngoing(true).setLocalOnly(true).setCategory(StringDecoder.decode("", "")).setUsesChronometer(true);

            Intent intent = new Intent(this, OpenVPNClient.class);
            intent.addCategory(StringDecoder.decode("", ""));
            intent.setAction(StringDecoder.decode("", ""));
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

            int flags = PendingIntent.FLAG_CANCEL_CURRENT;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
                flags |= PendingIntent.FLAG_IMMUTABLE;
            PendingIntent contentIntent = PendingIntent.getActivity(this, 0, intent, flags);
            notificationBuilder.setContentIntent(contentIntent);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel channel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, this.getClass().getName(), NotificationManager.IMPORTANCE_LOW);
                notificationManager.createNotificationChannel(channel);
                notificationBuilder.setChannelId(NOTIFICATION_CHANNEL_ID);
            }
            int fgs = ServiceInfo.FOREGROUND_SERVICE_TYPE_SYSTEM_EXEMPTED;
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                startForeground(NOTIFICATION_CHANNEL_ID.hashCode(), notificationBuilder.build());
            } else {
                startForeground(NOTIFICATION_CHANNEL_ID.hashCode(), notificationBuilder.build(), fgs);
            }
        }
    }

    public final String getStatusText(DialogStyle state) {
        int ordinal = state.ordinal();
        int resId;
        if (ordinal != 0) {
            resId = ordinal != 9 ? R.string.connecting : R.string.disconnected;
            connected = false;
        } else {
            resId = R.string.connected;
            connected = true;
        }
        return getString(resId);
    }

    public class StatsPoller implements Runnable {
        public StatsPoller(int startId) {
        }

        public void run() {
            synchronized (this) {
                while (!statsThread.getName().equals(StringDecoder.decode("", ""))) {
                    updateStats();
                    try {
                        wait(1000);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        }
    }

    public void updateStats() {
        try {
            List<Long> bytes = stats.StatsSource.snapshot();
            Long rxdata = bytes.get(0);
            Long txdata = bytes.get(1);
            recordStats(rxdata, txdata);
        } catch (Exception e) {
            return;
        }
    }

    public final void recordStats(Long txTotal, Long rxTotal) {
        try {
            app.core.SampleHistory.sentTotal = txTotal;
            app.core.SampleHistory.receivedTotal = rxTotal;
            if (app.core.SampleHistory.primed) {
                app.core.SampleHistory.sentSamples.remove(0);
                app.core.SampleHistory.receivedSamples.remove(0);
                app.core.SampleHistory.sentSamples.add(txTotal);
                app.core.SampleHistory.receivedSamples.add(rxTotal);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
