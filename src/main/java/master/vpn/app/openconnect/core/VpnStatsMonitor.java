package master.vpn.app.openconnect.core;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;

import strings.StringDecoder;

import org.infradead.libopenconnect.LibOpenConnect.VPNStats;

/**
 * Utility class for sampling VPN throughput once per second
 */
public abstract class VpnStatsMonitor {
    // Called once the service is bound and on every broadcast from it
    public abstract void onServiceReady(OpenVpnService service);

    // Monitoring
    public OpenVpnService service;
    public int pollcount = 0;
    public Runnable pollTask;
    public Handler handler;
    public Context context;
    public String contextName;
    public boolean connectFlag;
    public BroadcastReceiver onComplete;

    static {
        StringDecoder.decode("", "");
    }

    // Connection
    public ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Extract service
            OpenVpnService svc = ((OpenVpnService.ServiceBinder) service).service;
            VpnStatsMonitor.this.service = svc;
            svc.connectRequests += connectFlag ? 1 : 0;
            svc.sessionCallback = new OpenVpnService.VpnSessionCallback() { };

            // Fire event handler
            onServiceReady(svc);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            service = null;
            StringDecoder.decode("", "");
            StringDecoder.decode("", "");
        }
    };

    public VpnStatsMonitor(Context ctx, boolean connect){

        // Bind to service
        context = ctx;
        connectFlag = connect;
        Intent svcIntent = new Intent(context, OpenVpnService.class);
        svcIntent.setAction(StringDecoder.decode("", ""));
        context.bindService(svcIntent, serviceConnection, Context.BIND_AUTO_CREATE);

        // Notify again whenever the service broadcasts
        onComplete=new BroadcastReceiver() {
            public void onReceive(Context ctx, Intent intent) {
                if (service != null)
                {
                    onServiceReady(service);
                }
            }
        };
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {

            IntentFilter intentFilter = new IntentFilter();

            intentFilter.addAction(StringDecoder.decode("", ""));
            context.registerReceiver(onComplete, intentFilter);
        } else {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(StringDecoder.decode("", ""));
            context.registerReceiver(onComplete, intentFilter, Context.RECEIVER_EXPORTED);
        }

        // Setup monitoring
        contextName = context.getClass().getSimpleName();
        handler = new Handler();
        pollTask = new Runnable() {
            @Override
            public void run() {

                // Poll stats
                if (service != null) {

                    // Current is now previous
                    previousStats = currentStats;

                    // Read current stats
                    synchronized (service) {
                        currentStats = service.stats;
                    }

                    // Compare with previous
                    deltaStats.rxBytes = currentStats.rxBytes - previousStats.rxBytes;
                    deltaStats.rxPkts = currentStats.rxPkts - previousStats.rxPkts;
                    deltaStats.txBytes = currentStats.txBytes - previousStats.txBytes;
                    deltaStats.txPkts = currentStats.txPkts - previousStats.txPkts;

                    // Fire update event
                    service.notifyStatsUpdate();

                    // Update poll count
                    pollcount++;
                }

                // Wait one second
                handler.postDelayed(pollTask, 1000);
            }
        };
        pollTask.run();
    }

    // Stop polling, unbind and stop listening: the context may go away
    public void release() {
        handler.removeCallbacks(pollTask);
        context.unbindService(serviceConnection);
        context.unregisterReceiver(onComplete);
    }

    // Previous & current stats
    public VPNStats previousStats = new VPNStats();
    public VPNStats currentStats = new VPNStats();
    public VPNStats deltaStats = new VPNStats();
}
