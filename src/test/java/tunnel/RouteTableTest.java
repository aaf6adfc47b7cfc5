/*
 * Checks that RouteTable.entries() turns included and excluded CIDR entries into a flat list of
 * included routes. It also checks Entry.contains, the normalising CidrEntry parser, and
 * AddressPicker's choice of port and tun network. table() fills ipAddresses directly. covers()
 * probes a route list with a one-address entry and asserts that no two routes match it.
 */
package tunnel;

import static org.junit.Assert.*;

import java.io.IOException;
import java.net.DatagramSocket;
import java.util.List;

import net.CidrEntry;

import org.junit.Test;

public class RouteTableTest {
    static RouteTable.Entry entry(String ip, int prefix, boolean included) {
        return new RouteTable.Entry(new CidrEntry(ip, prefix), included);
    }

    static RouteTable table(RouteTable.Entry... entries) {
        RouteTable table = new RouteTable();
        for (RouteTable.Entry e : entries) {
            table.ipAddresses.add(e);
        }
        return table;
    }

    static boolean covers(List<RouteTable.Entry> routes, String ip) {
        int hits = 0;
        for (RouteTable.Entry route : routes) {
            // A /32 entry stands for exactly one address.
            hits += route.contains(entry(ip, 32, true)) ? 1 : 0;
        }
        // Two or more hits mean two routes overlap, which fails the test.
        assertTrue("overlapping routes at " + ip, hits <= 1);
        return hits == 1;
    }

    @Test
    public void entriesCutTheExcludedRoutesOutOfTheDefaultRoute() {
        List<RouteTable.Entry> routes = table(entry("0.0.0.0", 0, true), entry("203.0.113.7", 32, false),
                entry("127.0.0.0", 8, false)).entries();
        // A /p route holds 2^(32-p) addresses, so a /8 holds 16,777,216. The shift is done on a
        // long because an int shifted by 32 for a /0 route would wrap to 1.
        long size = 0;
        for (RouteTable.Entry route : routes) {
            size += 1L << (32 - route.prefix);
        }
        assertEquals((1L << 32) - 1 - (1L << 24), size);
        assertFalse(covers(routes, "203.0.113.7"));
        assertFalse(covers(routes, "127.0.0.1"));
        assertFalse(covers(routes, "127.255.255.255"));
        assertTrue(covers(routes, "203.0.113.6"));
        assertTrue(covers(routes, "203.0.113.8"));
        assertTrue(covers(routes, "128.0.0.0"));
        assertTrue(covers(routes, "8.8.8.8"));
    }

    @Test
    public void nestedAndOverlappingRoutes() {
        // The /8 swallows the /16 and /24 whatever their order, leaving one route.
        List<RouteTable.Entry> routes = table(entry("10.1.0.0", 16, true), entry("10.0.0.0", 8, true), entry("10.1.2.0", 24, true)).entries();
        assertEquals(1, routes.size());
        assertEquals("10.0.0.0", routes.get(0).getAddress());
        assertEquals(8, routes.get(0).prefix);
        // An exclusion wider than the only included range removes it entirely.
        assertTrue(table(entry("10.1.2.0", 24, true), entry("10.0.0.0", 8, false)).entries().isEmpty());
        // An identical included and excluded range cancel out.
        assertTrue(table(entry("10.0.0.0", 8, true), entry("10.0.0.0", 8, false)).entries().isEmpty());
        routes = table(entry("10.0.0.0", 8, true), entry("10.0.0.0", 9, false), entry("192.168.0.0", 16, true)).entries();
        assertEquals(2, routes.size());
        assertTrue(covers(routes, "10.128.0.1") && covers(routes, "192.168.3.4") && !covers(routes, "10.1.0.0"));
        // Duplicate included ranges collapse into one route.
        assertEquals(1, table(entry("10.0.0.0", 8, true), entry("10.0.0.0", 8, true)).entries().size());
    }

    @Test
    public void containsFollowsPrefixAndNetwork() {
        assertTrue(entry("224.0.0.0", 3, true).contains(entry("239.1.1.1", 32, true)));
        assertFalse(entry("224.0.0.0", 3, true).contains(entry("192.168.1.0", 24, true)));
        assertTrue(entry("0.0.0.0", 0, true).contains(entry("1.2.3.4", 32, true)));
        // A wider range is not contained in a narrower one, even with the same network address.
        assertFalse(entry("10.0.0.0", 16, true).contains(entry("10.0.0.0", 8, true)));
    }

    @Test
    public void cidrEntryNormalisesLikeCidrAddress() {
        CidrEntry entry = new CidrEntry("10.1.2.3", 8);
        assertEquals("10.0.0.0", entry.address);
        assertEquals(8, entry.prefixLength);
        // A prefix above 32 is clamped to 32, and a negative one leaves the address unmasked.
        assertEquals(32, new CidrEntry("10.1.2.3", 33).prefixLength);
        assertEquals("10.1.2.3", new CidrEntry("10.1.2.3", -1).address);
        // Empty text, too few octets, an octet over 255, non-digits and too many octets each throw
        // IllegalArgumentException.
        for (String bad : new String[]{"", "1.2.3", "1.2.3.256", "a.b.c.d", "1.2.3.4.5"}) {
            try {
                new CidrEntry(bad, 32);
                fail(bad);
            } catch (IllegalArgumentException expected) {
                // establishVpn logs and skips such a DNS server
            }
        }
    }

    @Test
    public void addressPickerSkipsABusyPortAndPicksATunNetwork() throws IOException {
        // Port 0 lets the system choose a free port, which this socket then keeps busy.
        try (DatagramSocket busy = new DatagramSocket(0)) {
            int port = busy.getLocalPort();
            // pickPort tries ports upward from the start; with the start busy, two tries reach
            // port + 1.
            assertEquals(port + 1, AddressPicker.pickPort(port, 2));
            try {
                AddressPicker.pickPort(port, 1);
                fail();
            } catch (IOException expected) {
                // no free port left to try
            }
        }
        // The network is the address masked to /24, and the gateway is the next address, compared
        // as longs from CidrEntry.toLong.
        AddressPicker.Info info = AddressPicker.create();
        assertEquals(24, info.prefixLength);
        assertEquals(new CidrEntry(info.address, 24).address, info.network);
        assertEquals(CidrEntry.toLong(info.address) + 1, CidrEntry.toLong(info.gatewayAddress));
    }
}
