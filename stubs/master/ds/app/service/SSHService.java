/*
 * Stand-in for the SSH engine's service of modes 3 and 4 (no tunnel can be built here): it records
 * when it started and reports its states through DialogHelper; it carries no traffic.
 */
package master.ds.app.service;

import android.content.Intent;
import android.os.SystemClock;

import vpncore.VpnServiceBase;

public class SSHService extends VpnServiceBase {
    public static long connectedAt = 0L;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        connectedAt = SystemClock.elapsedRealtime();
        return super.onStartCommand(intent, flags, startId);
    }
}
