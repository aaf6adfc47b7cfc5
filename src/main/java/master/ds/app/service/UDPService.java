package master.ds.app.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.net.VpnService;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.util.Log;

import dev.master.madeen5g.core3.R;

import java.io.IOException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;
import java.util.Locale;

import strings.StringDecoder;

import vpncore.DialogHelper;
import vpncore.DialogStyle;

import master.ds.app.activities.OpenVPNClient;

import tunnel.AddressPicker;
import tunnel.RouteTable;

import org.json.JSONObject;

import app.core.TrafficStats;

import net.CidrEntry;

public class UDPService extends VpnService {

    public ParcelFileDescriptor tunInterface;
    public Notification.Builder notificationBuilder;
    public app.tunnel.TunnelRunner relayThread;
    public NotificationManager notificationManager;
    public tunnel.PacketForwarder packetForwarder;
    public tunnel.DnsServer dnsServer;
    public TrafficStats.TrafficCounter trafficMeter;
    public static long startTime = 0L;
    public static final String CHANNEL_ID = StringDecoder.decode("", "");
    public static boolean running = false;
    public RouteTable routes;
    public Thread connectThread;
    public AddressPicker.Info addressInfo;
    public Thread watchdogThread;

    @Override
    public int onStartCommand(Intent startCommand, int flags, int startID) {
        if (startCommand == null) {
            return START_STICKY;
        }

        running = true;
        DialogHelper.show(StringDecoder.decode("", ""), StringDecoder.decode("", ""), R.string.app_name, DialogStyle.START);
        startTime = SystemClock.elapsedRealtime();
        if (watchdogThread != null) {
            watchdogThread.interrupt();
        }
        watchdogThread = new Thread(new StatsUpdater(startID));
        watchdogThread.start();

        if (!app.core.SampleHistory.primed) {
            app.core.SampleHistory.prime();
        }

        notificationBuilder = new Notification.Builder(this)
                .setSmallIcon(R.drawable.ic_vpn_notification)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(StringDecoder.decode("", ""))
                .setOnlyAlertOnce(true)
                .setOngoing(true)
                .setLocalOnly(true)
                .setCategory(StringDecoder.decode("", ""))
                .setUsesChronometer(true);

        Intent launchIntent = new Intent(this, OpenVPNClient.class);
        launchIntent.addCategory(StringDecoder.decode("", ""));
        launchIntent.setAction(StringDecoder.decode("", ""));
        launchIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        int mask = PendingIntent.FLAG_CANCEL_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            mask |= PendingIntent.FLAG_IMMUTABLE;
        }

        PendingIntent pendingOpen = PendingIntent.getActivity(this, 0, launchIntent, mask);
        notificationBuilder.setContentIntent(pendingOpen);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, this.getClass().getName(), NotificationManager.IMPORTANCE_LOW);
            notificationManager.createNotificationChannel(channel);
            notificationBuilder.setChannelId(CHANNEL_ID);
        }

        int requiredFlags = ServiceInfo.FOREGROUND_SERVICE_TYPE_SYSTEM_EXEMPTED;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            startForeground(CHANNEL_ID.hashCode(), notificationBuilder.build());
        } else {
            startForeground(CHANNEL_ID.hashCode(), notificationBuilder.build(), requiredFlags);
        }

        if (relayThread != null) {
            relayThread.interrupt();
        }
        relayThread = new app.tunnel.TunnelRunner(this, this);
        relayThread.start();

        if (connectThread != null) {
            connectThread.interrupt();
        }

        connectThread = new Thread(new Runnable() {
            @Override
            public void run() {
                establishVpn(UDPService.this);
            }
        }, StringDecoder.decode("", ""));
        connectThread.start();

        return START_STICKY;
    }

    public static boolean establishVpn(UDPService service) {
        Locale localeBackup = Locale.getDefault();

        try {
            String[] dnsServers = new String[] {
                    StringDecoder.decode("", ""),
                    StringDecoder.decode("", "")
            };

            String peerHost = new JSONObject(new app.core.PrefStore(service).getConfigJson())
                    .getString(StringDecoder.decode("", ""))
                    .split(StringDecoder.decode("", ""))[0];

            // Replace the host with its first IPv4 address, where it has one
            try {
                Inet4Address ipv4Address = null;
                for (InetAddress addr : InetAddress.getAllByName(peerHost)) {
                    if (addr instanceof Inet4Address) {
                        ipv4Address = (Inet4Address) addr;
                        break;
                    }
                }
                if (ipv4Address != null) {
                    peerHost = ipv4Address.getHostAddress();
                }
            } catch (UnknownHostException e) {
            }

            String[] bypassDomains = new String[] {
                    peerHost,
                    StringDecoder.decode("", ""),
                    StringDecoder.decode("", "")
            };

            StringBuilder includedRoutes = new StringBuilder(StringDecoder.decode("", ""));
            StringBuilder excludedRoutes = new StringBuilder(StringDecoder.decode("", ""));

            service.addressInfo = AddressPicker.create();

            for (String host : bypassDomains) {
                try {
                    service.routes.ipAddresses.add(new RouteTable.Entry(new CidrEntry(host, 32), false));
                } catch (IllegalArgumentException e) {
                    service.log(host + " " + e.getLocalizedMessage());
                }
            }

            Locale.setDefault(new Locale(StringDecoder.decode("", "")));

            Builder builder = service.new Builder();
            builder.addAddress(service.addressInfo.address, service.addressInfo.prefixLength);
            service.routes.ipAddresses.add(new RouteTable.Entry(new CidrEntry(StringDecoder.decode("", ""), 0), true));
            service.routes.ipAddresses.add(new RouteTable.Entry(new CidrEntry(StringDecoder.decode("", ""), 8), false));
            service.routes.ipAddresses.add(new RouteTable.Entry(new CidrEntry(service.addressInfo.network, service.addressInfo.prefixLength), false));

            for (String dns : dnsServers) {
                try {
                    service.routes.ipAddresses.add(new RouteTable.Entry(new CidrEntry(dns, 32), true));
                } catch (IllegalArgumentException e) {
                    service.log(String.format(StringDecoder.decode("", ""), dns, e.getLocalizedMessage()));
                }
            }

            builder.setMtu(1500);

            for (RouteTable.Entry route : service.routes.select(true)) {
                includedRoutes.append(String.format(StringDecoder.decode("", ""), route.getAddress(), route.prefix));
                includedRoutes.append(StringDecoder.decode("", ""));
            }
            includedRoutes.deleteCharAt(includedRoutes.lastIndexOf(StringDecoder.decode("", "")));

            for (RouteTable.Entry route : service.routes.select(false)) {
                excludedRoutes.append(String.format(StringDecoder.decode("", ""), route.getAddress(), route.prefix));
                excludedRoutes.append(StringDecoder.decode("", ""));
            }
            excludedRoutes.deleteCharAt(excludedRoutes.lastIndexOf(StringDecoder.decode("", "")));

            service.log(includedRoutes.toString());
            service.log(excludedRoutes.toString());

            RouteTable.Entry blockRoute = new RouteTable.Entry(new CidrEntry(StringDecoder.decode("", ""), 3), true);

            for (RouteTable.Entry route : service.routes.entries()) {
                try {
                    if (blockRoute.contains(route)) {
                        service.log(StringDecoder.decode("", "") + route.toString());
                    } else {
                        builder.addRoute(route.getAddress(), route.prefix);
                    }
                } catch (IllegalArgumentException e) {
                    service.log(StringDecoder.decode("", "") + route + " " + e.getLocalizedMessage());
                }
            }

            service.tunInterface = builder.setSession(service.getString(R.string.app_name)).establish();

            if (service.tunInterface == null) {
                service.log(StringDecoder.decode("", ""));
                return false;
            }

            int forwarderPort = AddressPicker.pickPort(8091, 10);
            String dnsAddress = String.format(StringDecoder.decode("", ""), service.addressInfo.address, forwarderPort);

            service.dnsServer = new tunnel.DnsServer(service, dnsServers, 53, service.addressInfo.address, forwarderPort);
            service.dnsServer.listener = new listeners.DnsListener(service);
            service.dnsServer.start();

            service.packetForwarder = new tunnel.PacketForwarder(service, service.tunInterface, 1500, service.addressInfo.gatewayAddress,
                    StringDecoder.decode("", ""),
                    StringDecoder.decode("", ""),
                    StringDecoder.decode("", ""),
                    dnsAddress, true);
            service.packetForwarder.listener = new listeners.ForwarderListener(service);
            service.packetForwarder.start();

            service.log(StringDecoder.decode("", ""));
            return true;
        } catch (Exception e) {
            service.log(StringDecoder.decode("", "") + e);
        } finally {
            Locale.setDefault(localeBackup);
            service.routes.ipAddresses.clear();
        }

        return false;
    }

    public UDPService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new LocalBinder();
    }

    public class LocalBinder extends Binder {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        notificationManager = (NotificationManager) getSystemService(StringDecoder.decode("", ""));
        trafficMeter = TrafficStats.getInstance().getStats();
        routes = new RouteTable();
    }

    @Override
    public void onDestroy() {
        stopVpn();
        super.onDestroy();
    }

    public class StatsUpdater implements Runnable {
        public StatsUpdater(int startId) {
        }

        @Override
        public void run() {
            synchronized (this) {
                while (!watchdogThread.getName().equals(StringDecoder.decode("", ""))) {
                    updateStats();
                    try {
                        this.wait(1000);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        }
    }

    public void updateStats() {
        if (!running) return;
        try {
            List<Long> snapshot = stats.StatsSource.snapshot();
            Long rxBytes = snapshot.get(0);
            Long txBytes = snapshot.get(1);

            trafficMeter.addTxBytes(rxBytes / 5);
            trafficMeter.addRxBytes(txBytes / 12);
            DialogHelper.publishStats(rxBytes, txBytes);
            recordStats(rxBytes, txBytes);

            if (notificationBuilder != null && DialogHelper.isActive()) {
                notificationBuilder.setContentText(String.format(
                        StringDecoder.decode("", ""),
                        trafficMeter.formatBytes(trafficMeter.getRxTotal(), false),
                        trafficMeter.formatBytes(trafficMeter.getTxTotal(), false)));
                notificationManager.notify(CHANNEL_ID.hashCode(), notificationBuilder.build());
            }
        } catch (Exception e) {
        }
    }

    public final void log(String message) {
        Log.i(StringDecoder.decode("", ""), message);
    }

    public void stopVpn() {
        if (running) {
            running = false;
            DialogHelper.show(StringDecoder.decode("", ""), StringDecoder.decode("", ""), R.string.app_name, DialogStyle.STOP);
        }

        if (relayThread != null) {
            relayThread.interrupt();
        }
        relayThread = null;

        if (connectThread != null) {
            connectThread.interrupt();
            connectThread = null;
        }

        if (packetForwarder != null && packetForwarder.isAlive()) {
            packetForwarder.interrupt();
        }
        packetForwarder = null;

        if (dnsServer != null && dnsServer.isAlive()) {
            dnsServer.interrupt();
        }
        dnsServer = null;

        if (tunInterface != null) {
            try {
                log(StringDecoder.decode("", ""));
                tunInterface.close();
            } catch (IOException e) {
            }
        }

        notificationManager.cancelAll();
        notificationBuilder = null;

        if (watchdogThread != null) {
            watchdogThread.interrupt();
        }
        stopForeground(true);
        stopSelf();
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
