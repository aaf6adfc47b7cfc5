/*
 * Chooses addresses for a tun interface: create() lists the /24 networks of every IPv4 address on
 * the device's interfaces and returns the first 10.0.x.0/24 not among them, and pickPort finds a
 * port that is free for both TCP and UDP.
 */
package tunnel;

import java.io.IOException;
import java.net.DatagramSocket;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.CidrEntry;

/** Picks the tun's private network and free local ports. */
public final class AddressPicker {
    private AddressPicker() {
    }

    public static class Info {
        public final String address;
        public final int prefixLength;
        public final String network;
        public final String gatewayAddress;

        public Info(long network, int prefixLength) {
            this.network = CidrEntry.toAddress(network);
            this.address = CidrEntry.toAddress(network + 1);
            this.gatewayAddress = CidrEntry.toAddress(network + 2);
            this.prefixLength = prefixLength;
        }
    }

    /** The first 10.0.x.0/24 that no interface of this machine is in. */
    public static Info create() throws IOException {
        List<Long> inUse = new ArrayList<>();
        for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
            for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                if (address instanceof Inet4Address) {
                    inUse.add(CidrEntry.toLong(address.getHostAddress()) & CidrEntry.mask(24));
                }
            }
        }
        for (long network = CidrEntry.toLong("10.0.0.0"); network <= CidrEntry.toLong("10.0.255.0"); network += 256) {
            if (!inUse.contains(network)) {
                return new Info(network, 24);
            }
        }
        throw new IOException("no free private network");
    }

    /** The first of tries ports from first that is free for both TCP and UDP. */
    public static int pickPort(int first, int tries) throws IOException {
        for (int port = first; port < first + tries; port++) {
            // Test sockets on both protocols are opened and closed again before the port is
            // returned; a bind failure on either one moves on to the next port.
            try (ServerSocket tcp = new ServerSocket(port); DatagramSocket udp = new DatagramSocket(port)) {
                return port;
            } catch (IOException busy) {
                // try the next one
            }
        }
        // Also reached at once when tries is zero or less.
        throw new IOException("no free port from " + first);
    }
}
