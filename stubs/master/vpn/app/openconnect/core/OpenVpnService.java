/*
 * Stand-in for the OpenConnect engine's service (no tunnel can be built here): it records when it
 * started, reports its states through DialogHelper, hands itself out through its binder and
 * broadcasts a stats update on request. Its counters stay at zero: it carries no traffic.
 */
package master.vpn.app.openconnect.core;

import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.SystemClock;

import org.infradead.libopenconnect.LibOpenConnect.VPNStats;

import strings.StringDecoder;

import vpncore.VpnServiceBase;

public class OpenVpnService extends VpnServiceBase {
    public static long connectedAt = 0L;
    public final ServiceBinder binder = new ServiceBinder();
    public int connectRequests;
    public VpnSessionCallback sessionCallback;
    public VPNStats stats = new VPNStats();

    public interface VpnSessionCallback {
    }

    public class ServiceBinder extends Binder {
        public final OpenVpnService service = OpenVpnService.this;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        connectedAt = SystemClock.elapsedRealtime();
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return SERVICE_INTERFACE.equals(intent.getAction()) ? super.onBind(intent) : binder;
    }

    public void notifyStatsUpdate() {
        sendBroadcast(new Intent(StringDecoder.decode("", "")).setPackage(getPackageName()));
    }
}
