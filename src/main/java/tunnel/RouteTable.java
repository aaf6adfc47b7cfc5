/*
 * Builds the tun's route list from included and excluded IPv4 networks: entries() first drops any
 * included network nested in another, then for each excluded network removes routes inside it and
 * splits routes that contain it into CIDR halves that leave it out. Containment relies on each
 * CidrEntry having its host bits cleared.
 */
package tunnel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.CidrEntry;

/** The routes of the tun: included and excluded networks. */
public class RouteTable {
    public final List<Entry> ipAddresses = new ArrayList<>();

    /**
     * Keeps the list's order, so routes are processed in the order they were added.
     */
    public List<Entry> select(boolean included) {
        List<Entry> selected = new ArrayList<>();
        for (Entry entry : ipAddresses) {
            if (entry.included == included) {
                selected.add(entry);
            }
        }
        return selected;
    }

    /** The included routes, nested ones merged, with the excluded ones cut out, as CIDR blocks. */
    public List<Entry> entries() {
        List<Entry> routes = new ArrayList<>();
        for (Entry route : select(true)) {
            if (coveredBy(routes, route)) {
                continue;
            }
            for (Iterator<Entry> it = routes.iterator(); it.hasNext(); ) {
                if (route.contains(it.next())) {
                    it.remove();
                }
            }
            routes.add(route);
        }
        for (Entry excluded : select(false)) {
            List<Entry> rest = new ArrayList<>();
            for (Entry route : routes) {
                // A route holding the excluded block is replaced by its pieces, a route inside it
                // is dropped, and a disjoint route is kept.
                if (route.contains(excluded)) {
                    rest.addAll(route.cut(excluded));
                } else if (!excluded.contains(route)) {
                    rest.add(route);
                }
            }
            routes = rest;
        }
        return routes;
    }

    private static boolean coveredBy(List<Entry> routes, Entry route) {
        for (Entry other : routes) {
            if (other.contains(route)) {
                return true;
            }
        }
        return false;
    }

    public static class Entry {
        public final CidrEntry cidr;
        public final boolean included;
        public final int prefix;

        public Entry(CidrEntry cidr, boolean included) {
            this.cidr = cidr;
            this.included = included;
            // The prefix is copied from the CidrEntry, which has already brought it into 0 to 32.
            this.prefix = cidr.prefixLength;
        }

        public String getAddress() {
            return cidr.address;
        }

        public boolean contains(Entry other) {
            // True when the other block is no wider and its address masked to this prefix equals
            // this network, so every block contains itself.
            return other.prefix >= prefix && (other.cidr.value & CidrEntry.mask(prefix)) == cidr.value;
        }

        /** This block less the excluded one inside it, as the halves that remain. */
        public List<Entry> cut(Entry excluded) {
            List<Entry> rest = new ArrayList<>();
            Entry block = this;
            while (block.prefix < excluded.prefix) {
                Entry low = new Entry(new CidrEntry(block.getAddress(), block.prefix + 1), included);
                // The high half sets the first bit below the current prefix, e.g. 1 << 23 for a
                // /8.
                Entry high = new Entry(new CidrEntry(CidrEntry.toAddress(block.cidr.value | 1L << (31 - block.prefix)), block.prefix + 1), included);
                boolean lowHolds = low.contains(excluded);
                rest.add(lowHolds ? high : low);
                block = lowHolds ? low : high;
            }
            return rest;
        }

        @Override
        public String toString() {
            return cidr.toString();
        }
    }
}
