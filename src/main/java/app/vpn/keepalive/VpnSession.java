package app.vpn.keepalive;

import dev.master.madeen5g.core3.R;

import strings.StringDecoder;

import tunnel.TunnelConnection;

import vpncore.DialogHelper;
import vpncore.DialogItem;
import vpncore.DialogStyle;

/** A VPN session that is paused while no network is there and resumed when one comes back. */
public class VpnSession implements VpnSessionHandle {
    public volatile boolean paused;
    public volatile boolean disconnecting;
    public final Object lock = new Object();
    public final Logger logger = new Logger();
    public TunnelConnection connection;

    /** Reports the state of the given ordinal through the status hub. */
    public void setStatus(int status) {
        // status must be a valid DialogStyle ordinal; any other value throws
        // ArrayIndexOutOfBoundsException.
        DialogHelper.show(StringDecoder.decode("", ""), StringDecoder.decode("", ""), R.string.app_name, DialogStyle.values()[status]);
    }

    @Override
    public void resume() {
        // Clearing paused and resuming the connection happen as one step for anyone else holding
        // lock.
        synchronized (lock) {
            paused = false;
            connection.resume();
        }
    }

    public static class Logger {
        public void log(int level, String message) {
            // Adds to logBuffer under the DialogHelper class lock; readers of the buffer should
            // take the same lock.
            synchronized (DialogHelper.class) {
                DialogHelper.logBuffer.add(new DialogItem(level, message));
            }
        }
    }
}
