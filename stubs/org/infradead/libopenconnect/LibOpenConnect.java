/*
 * Stand-in for the OpenConnect native library's Java side: only its traffic counters.
 */
package org.infradead.libopenconnect;

public abstract class LibOpenConnect {
    public static class VPNStats {
        public long rxBytes;
        public long rxPkts;
        public long txBytes;
        public long txPkts;
    }
}
