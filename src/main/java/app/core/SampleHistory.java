/*
 * Keeps process-wide static traffic totals and two sample lists; prime() fills each list with
 * WINDOW zeros, so the window has its full length from the start.
 */
package app.core;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The last traffic totals the services recorded, a sliding window of samples once primed. */
public final class SampleHistory {
    public static final int WINDOW = 60;
    public static boolean primed;
    public static Long sentTotal = 0L;
    public static Long receivedTotal = 0L;
    public static List<Long> sentSamples = new ArrayList<>();
    public static List<Long> receivedSamples = new ArrayList<>();

    private SampleHistory() {
    }

    public static synchronized void prime() {
        // The old lists are replaced, not cleared, so any reference taken before priming keeps the
        // previous contents.
        sentSamples = new ArrayList<>(Collections.nCopies(WINDOW, 0L));
        receivedSamples = new ArrayList<>(Collections.nCopies(WINDOW, 0L));
        primed = true;
    }
}
