/*
 * Runs one tunnel connection on a worker thread: start spawns the thread, run registers a
 * connectivity callback through a network monitor and then connects under the inherited lock, and
 * disconnect marks the session as ending, closes any connection and unregisters the callback. The
 * disconnecting flag is read and written under that same lock, so a disconnect that wins the race
 * keeps run from ever connecting.
 */
package tunnel;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkRequest;
import android.os.SystemClock;

import app.vpn.keepalive.NetworkChangeCallback;
import app.vpn.keepalive.VpnNetworkMonitor;
import app.vpn.keepalive.VpnSession;

/** The session of mode 5: its engine connection, kept alive across network changes. */
public class TunnelSession extends VpnSession implements Runnable {
    /**
     * Static, so it holds the time of the latest connect by any session, in elapsedRealtime
     * milliseconds, a clock that keeps counting through deep sleep.
     */
    public static long connectedAt = 0L;
    public final Context context;
    public VpnNetworkMonitor monitor;
    public Thread thread;

    public TunnelSession(Context context) {
        this.context = context;
    }

    /** Connects on a thread of its own, off the main thread. */
    public void start() {
        thread = new Thread(this);
        thread.start();
    }

    @Override
    public void run() {
        monitor = new VpnNetworkMonitor(context, this);
        NetworkChangeCallback callback = new NetworkChangeCallback(monitor);
        monitor.getConnectivityManager().registerNetworkCallback(new NetworkRequest.Builder().build(), callback);
        monitor.cb = callback;
        synchronized (lock) {
            if (disconnecting) {
                return;
            }
            connectedAt = SystemClock.elapsedRealtime();
            connection = new TunnelConnection();
            connection.connect();
        }
    }

    public void disconnect() {
        synchronized (lock) {
            disconnecting = true;
            if (connection != null) {
                connection.close();
            }
        }
        if (monitor != null && monitor.cb != null) {
            monitor.getConnectivityManager().unregisterNetworkCallback((ConnectivityManager.NetworkCallback) monitor.cb);
        }
    }
}
