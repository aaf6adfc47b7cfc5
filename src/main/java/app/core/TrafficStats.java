/*
 * Holds one eagerly created TrafficCounter for the whole process; writers add sent and received
 * byte counts and readers take the totals.
 */
package app.core;

import units.ByteFormat;

/** The app's running traffic totals. */
public final class TrafficStats {
    private static final TrafficStats INSTANCE = new TrafficStats();
    private final TrafficCounter stats = new TrafficCounter();

    private TrafficStats() {
    }

    public static TrafficStats getInstance() {
        return INSTANCE;
    }

    public TrafficCounter getStats() {
        return stats;
    }

    public static class TrafficCounter {
        /**
         * Both totals are read and written only in synchronized methods of the counter, so
         * additions from different threads are not lost.
         */
        private long txTotal;
        private long rxTotal;

        public synchronized void addTxBytes(long bytes) {
            txTotal += bytes;
        }

        public synchronized void addRxBytes(long bytes) {
            rxTotal += bytes;
        }

        public synchronized long getTxTotal() {
            return txTotal;
        }

        public synchronized long getRxTotal() {
            return rxTotal;
        }

        /**
         * A per-second rate gets "/s" appended to the readable size, while a running total is
         * printed as the size alone.
         */
        public String formatBytes(long bytes, boolean perSecond) {
            return perSecond ? ByteFormat.toReadable(bytes) + "/s" : ByteFormat.toReadable(bytes);
        }
    }
}
