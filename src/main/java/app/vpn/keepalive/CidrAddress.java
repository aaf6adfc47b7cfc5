package app.vpn.keepalive;

import java.util.Locale;

import strings.StringDecoder;

public class CidrAddress
{
    public String address;
    public int prefixLength;

    protected CidrAddress() {
    }

    public CidrAddress(String cidr) {
        String[] parts = cidr.split(StringDecoder.decode("",""));
        this.address = parts[0];
        this.prefixLength = parts[1].matches(StringDecoder.decode("","")) ? Integer.parseInt(parts[1]) : netmaskToPrefix(parts[1]);
        if (this.prefixLength < 0 || this.prefixLength > 32) {
            this.prefixLength = 32;
        }
        long addr_n = ipToLong(this.address);
        long mask = 4294967295L << (32 - this.prefixLength);
        long addr_masked = addr_n & mask;
        if (addr_masked != addr_n) {
            this.address = String.format(StringDecoder.decode("",""), (addr_masked & (-16777216)) >> 24, (addr_masked & 16711680) >> 16, (addr_masked & 65280) >> 8, addr_masked & 255);
        }
    }

    // Returns 32 when the netmask is not contiguous.
    public static int netmaskToPrefix(String netmask) {
        long netmask_n = ipToLong(netmask) + 4294967296L;
        int prefix = 0;
        while (true) {
            if ((netmask_n & 1) != 0) {
                break;
            }
            prefix++;
            netmask_n >>= 1;
        }
        if (netmask_n != (8589934591L >> prefix)) {
            return 32;
        }
        return 32 - prefix;
    }

    public static long ipToLong(String address) {
        String[] ip_parts = address.split(StringDecoder.decode("",""));
        long addr_n = Long.parseLong(ip_parts[0]) << 24;
        return addr_n + (Integer.parseInt(ip_parts[1]) << 16) + (Integer.parseInt(ip_parts[2]) << 8) + Integer.parseInt(ip_parts[3]);
    }

    @Override
    public String toString() {
        return String.format(Locale.ENGLISH, StringDecoder.decode("",""), this.address, this.prefixLength);
    }
}
