package stats;

import android.os.Process;

import java.util.ArrayList;
import java.util.List;

/** This app's traffic as the system counts it. */
public final class StatsSource {
    private StatsSource() {
    }

    /** [rxBytes, txBytes] of this app's uid. */
    public static List<Long> snapshot() {
        int uid = Process.myUid();
        List<Long> bytes = new ArrayList<>();
        // Order is fixed: index 0 is received bytes and index 1 is sent bytes. Either can be
        // TrafficStats.UNSUPPORTED (-1) where per-uid counts are not available.
        bytes.add(android.net.TrafficStats.getUidRxBytes(uid));
        bytes.add(android.net.TrafficStats.getUidTxBytes(uid));
        return bytes;
    }
}
