/*
 * Checks DialogHelper's static listener lists and active state, ByteFormat's unit choice, the
 * TrafficStats counter, and how VPNService.recordStats fills SampleHistory. Listeners, state and
 * history are static and shared, so the tests remove what they register or measure deltas from
 * current values. publishStats takes cumulative totals and derives each diff from the previous
 * call.
 */
package vpncore;

import static org.junit.Assert.*;

import app.core.SampleHistory;
import app.core.TrafficStats;

import master.ds.app.service.VPNService;

import org.junit.Test;

import units.ByteFormat;

public class DialogHelperTest {
    @Test
    public void publishStatsHandsTotalsAndDiffsToBothKindsOfListener() {
        final long[] counted = new long[4];
        final long[] updated = new long[4];
        // The two listener kinds take the same four values in different orders: totals first here,
        // diffs first for Listener.
        DialogHelper.ByteCountCallback callback = (in, out, diffIn, diffOut) -> {
            counted[0] = in; counted[1] = out; counted[2] = diffIn; counted[3] = diffOut;
        };
        DialogHelper.Listener listener = (diffIn, diffOut, in, out) -> {
            updated[0] = diffIn; updated[1] = diffOut; updated[2] = in; updated[3] = out;
        };
        DialogHelper.addByteCountCallback(callback);
        DialogHelper.addListener(listener);
        DialogHelper.publishStats(100, 50);
        // The diffs are 250 − 100 = 150 and 80 − 50 = 30 against the previous totals.
        DialogHelper.publishStats(250, 80);
        // Both registrations are removed so the static lists do not carry them into other tests.
        DialogHelper.removeByteCountCallback(callback);
        DialogHelper.listeners.remove(listener);
        // Only the latest call's values remain in the arrays.
        assertArrayEquals(new long[]{250, 80, 150, 30}, counted);
        assertArrayEquals(new long[]{150, 30, 250, 80}, updated);
    }

    @Test
    public void activeFromStartingStatesUntilStoppingStates() {
        // Each pair is a starting state and a stopping state, and PAUSED in between must keep the
        // helper active.
        DialogStyle[][] runs = {{DialogStyle.START, DialogStyle.STOP}, {DialogStyle.WAIT, DialogStyle.NOT_CONNECTED},
                {DialogStyle.CONNECTING, DialogStyle.DISCONNECTED}, {DialogStyle.CONNECTED, DialogStyle.DISCONNECTED}};
        for (DialogStyle[] run : runs) {
            DialogHelper.show("", "", 0, run[0]);
            assertTrue(run[0].name(), DialogHelper.isActive());
            DialogHelper.show("", "", 0, DialogStyle.PAUSED);
            assertTrue(DialogHelper.isActive());
            DialogHelper.show("", "", 0, run[1]);
            assertFalse(run[1].name(), DialogHelper.isActive());
        }
        // These pin CONNECTED as the first and DISCONNECTED as the tenth constant.
        assertEquals(0, DialogStyle.CONNECTED.ordinal());
        assertEquals(9, DialogStyle.DISCONNECTED.ordinal());
    }

    @Test
    public void byteFormatPicksTheUnit() {
        // Below 1024 whole bytes are shown; from 1024 up one decimal in KB, MB or GB by powers of
        // 1024, so 1536 gives 1.5 KB.
        assertEquals("0 B", ByteFormat.toReadable(0));
        assertEquals("1023 B", ByteFormat.toReadable(1023));
        assertEquals("1.0 KB", ByteFormat.toReadable(1024));
        assertEquals("1.5 KB", ByteFormat.toReadable(1536));
        assertEquals("1.0 MB", ByteFormat.toReadable(1L << 20));
        assertEquals("5.0 GB", ByteFormat.toReadable(5L << 30));
    }

    @Test
    public void trafficCounterAddsUpAndFormats() {
        TrafficStats.TrafficCounter counter = TrafficStats.getInstance().getStats();
        // The counter is a shared instance, so the test checks the growth from the current total.
        long tx = counter.getTxTotal();
        counter.addTxBytes(1024);
        counter.addTxBytes(1024);
        assertEquals(tx + 2048, counter.getTxTotal());
        assertEquals("2.0 KB", counter.formatBytes(2048, false));
        // Passing true formats the value as a rate with "/s".
        assertEquals("2.0 KB/s", counter.formatBytes(2048, true));
    }

    @Test
    public void sampleHistoryKeepsAFixedWindowOncePrimed() {
        VPNService service = new VPNService();
        // Before prime() a record updates the totals but adds no samples.
        service.recordStats(3L, 4L);
        assertEquals(Long.valueOf(3), SampleHistory.sentTotal);
        assertTrue(SampleHistory.sentSamples.isEmpty());
        SampleHistory.prime();
        service.recordStats(5L, 7L);
        service.recordStats(6L, 8L);
        // Once primed, the lists stay at WINDOW entries with the newest last: sent ends with 6,
        // and received has 7 just before 8.
        assertEquals(SampleHistory.WINDOW, SampleHistory.sentSamples.size());
        assertEquals(SampleHistory.WINDOW, SampleHistory.receivedSamples.size());
        assertEquals(Long.valueOf(6), SampleHistory.sentSamples.get(SampleHistory.WINDOW - 1));
        assertEquals(Long.valueOf(7), SampleHistory.receivedSamples.get(SampleHistory.WINDOW - 2));
        assertEquals(Long.valueOf(8), SampleHistory.receivedTotal);
    }
}
