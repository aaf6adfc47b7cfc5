package net;

import app.vpn.keepalive.CidrAddress;

/** An IPv4 network given by address and prefix: host bits cleared, a prefix out of range taken as 32. */
public class CidrEntry extends CidrAddress {
    public final long value;

    public CidrEntry(String ip, int prefix) {
        prefixLength = prefix < 0 || prefix > 32 ? 32 : prefix;
        value = toLong(ip) & mask(prefixLength);
        address = toAddress(value);
    }

    public static long mask(int prefix) {
        // mask(24) is 0xFFFFFF00. mask(0) is 0, so a /0 entry matches every address.
        return 0xFFFFFFFFL << (32 - prefix) & 0xFFFFFFFFL;
    }

    /** The numeric value of a dotted IPv4 address; IllegalArgumentException when it is none. */
    public static long toLong(String ip) {
        // The -1 limit keeps empty trailing parts, so "1.2.3." fails instead of parsing as three
        // octets.
        String[] octets = ip.split("\\.", -1);
        long value = 0;
        for (String octet : octets) {
            // A non-numeric octet throws NumberFormatException, which is itself an
            // IllegalArgumentException.
            int n = Integer.parseInt(octet);
            if (octets.length != 4 || n < 0 || n > 255) {
                throw new IllegalArgumentException(ip);
            }
            value = value << 8 | n;
        }
        return value;
    }

    public static String toAddress(long value) {
        // The inverse of toLong; only the low 32 bits are used.
        return (value >> 24 & 255) + "." + (value >> 16 & 255) + "." + (value >> 8 & 255) + "." + (value & 255);
    }
}
