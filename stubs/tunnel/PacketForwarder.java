/*
 * Stand-in for the UDP mode's packet forwarder of the tun device (a native engine, not rebuilt here):
 * it holds the tun until it is interrupted and forwards nothing.
 */
package tunnel;

import android.os.ParcelFileDescriptor;

import master.ds.app.service.UDPService;

public class PacketForwarder extends Thread {
    public final UDPService service;
    public final ParcelFileDescriptor tun;
    public Thread.UncaughtExceptionHandler listener;

    public PacketForwarder(UDPService service, ParcelFileDescriptor tun, int mtu, String gatewayAddress,
                           String optionA, String optionB, String optionC, String dnsAddress, boolean flag) {
        this.service = service;
        this.tun = tun;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(Long.MAX_VALUE);
        } catch (InterruptedException stopped) {
            // stopVpn interrupts the forwarder
        }
    }
}
