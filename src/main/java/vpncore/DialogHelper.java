/*
 * Keeps process-wide connection status. show records a state, sets the active flag and passes the
 * message to the state callbacks, while publishStats turns running byte totals into per-call
 * differences for byte-count callbacks and listeners. Every method locks the class, so
 * registration and delivery never overlap, and callbacks run on the caller's thread while that
 * lock is held.
 */
package vpncore;

import android.content.Intent;

import java.util.LinkedList;

/** The status hub: engines publish their state and traffic here, the screen listens. */
public final class DialogHelper {
    public static final LinkedList<DialogItem> logBuffer = new LinkedList<>();
    public static final LinkedList<Listener> listeners = new LinkedList<>();
    public static final LinkedList<StateCallback> stateCallbacks = new LinkedList<>();
    public static final LinkedList<ByteCountCallback> byteCountCallbacks = new LinkedList<>();
    private static boolean active;
    /**
     * Totals from the previous publishStats call, used as the baseline for the next difference;
     * both start at 0.
     */
    private static long lastIn;
    private static long lastOut;

    private DialogHelper() {
    }

    public interface StateCallback {
        void onVpnLog(String message);

        void onVpnStateChanged(String state, String message, int resId, DialogStyle level, Intent intent);
    }

    public interface ByteCountCallback {
        void onByteCount(long in, long out, long diffIn, long diffOut);
    }

    public interface Listener {
        void onUpdate(long diffIn, long diffOut, long in, long out);
    }

    public static synchronized void addListener(Listener listener) {
        listeners.add(listener);
    }

    public static synchronized void addStateCallback(StateCallback callback) {
        stateCallbacks.add(callback);
    }

    public static synchronized void removeStateCallback(StateCallback callback) {
        stateCallbacks.remove(callback);
    }

    public static synchronized void addByteCountCallback(ByteCountCallback callback) {
        byteCountCallbacks.add(callback);
    }

    public static synchronized void removeByteCountCallback(ByteCountCallback callback) {
        byteCountCallbacks.remove(callback);
    }

    public static synchronized boolean isActive() {
        return active;
    }

    /**
     * PAUSED and the two filler states take the default branch and leave active as it was, so a
     * pause keeps the session counted as active. Each state callback gets onVpnLog before
     * onVpnStateChanged, always with a null intent.
     */
    public static synchronized void show(String state, String message, int resId, DialogStyle level) {
        switch (level) {
            case START:
            case WAIT:
            case CONNECTING:
            case CONNECTED:
                active = true;
                break;
            case STOP:
            case NOT_CONNECTED:
            case DISCONNECTED:
                active = false;
                break;
            default:
                break;
        }
        // Stores the ordinal rather than the enum, so CONNECTED is logged as 0 and DISCONNECTED as
        // 9.
        logBuffer.add(new DialogItem(level.ordinal(), message));
        for (StateCallback callback : stateCallbacks) {
            callback.onVpnLog(message);
            callback.onVpnStateChanged(state, message, resId, level, null);
        }
    }

    public static synchronized void publishStats(long in, long out) {
        // Example: if 1000 bytes in were published last time and 1500 now, diffIn is 500; if the
        // totals restart lower, the difference comes out negative.
        long diffIn = in - lastIn;
        long diffOut = out - lastOut;
        lastIn = in;
        lastOut = out;
        for (ByteCountCallback callback : byteCountCallbacks) {
            callback.onByteCount(in, out, diffIn, diffOut);
        }
        // Listeners take the differences first and the totals second, the reverse of the order
        // ByteCountCallback uses.
        for (Listener listener : listeners) {
            listener.onUpdate(diffIn, diffOut, in, out);
        }
    }
}
