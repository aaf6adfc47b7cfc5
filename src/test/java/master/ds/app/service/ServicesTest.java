/*
 * Starts the engine services and helpers under Robolectric and checks their side effects. The
 * shared status hub is reset to DISCONNECTED before each test, and start runs onStartCommand as
 * far as it gets. The later tests bind the stats monitor to a built service, or relay datagrams
 * between loopback sockets through the DNS relay.
 */
package master.ds.app.service;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.net.VpnService;
import android.os.Looper;

import app.core.CipherUtil;
import app.core.SampleHistory;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.time.Duration;

import master.vpn.app.openconnect.core.OpenVpnService;
import master.vpn.app.openconnect.core.VpnStatsMonitor;

import org.infradead.libopenconnect.LibOpenConnect.VPNStats;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import tunnel.AddressPicker;
import tunnel.DnsServer;

import vpncore.DialogHelper;
import vpncore.DialogStyle;

@RunWith(RobolectricTestRunner.class)
public class ServicesTest {
    final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void reset() {
        DialogHelper.show("", "", 0, DialogStyle.DISCONNECTED);
    }

    /**
     * Any NullPointerException from onStartCommand is swallowed, not only the one the inner
     * comment names, so each test shows how far the start got only through its later assertions.
     */
    static void start(Service service) {
        try {
            service.onStartCommand(new Intent(), 0, 1);
        } catch (NullPointerException hiddenNotificationService) {
            // getSystemService("") answers null: the job stops here
        }
    }

    @Test
    public void vpnServiceStartsAndReportsUntilItsHiddenServiceName() throws Exception {
        VPNService service = Robolectric.buildService(VPNService.class, new Intent()).create().get();
        start(service);
        Thread first = service.statsThread;
        // A second start must end the first start's stats thread within five seconds. The first
        // start must also have set the static start time, the socket filter, the traffic listener
        // and the active flag.
        start(service);
        first.join(5000);
        assertFalse(first.isAlive());
        assertTrue(VPNService.startTime > 0);
        assertTrue(CipherUtil.socketFilter != null);
        assertTrue(DialogHelper.listeners.contains(service.trafficListener));
        assertTrue(DialogHelper.isActive());
    }

    @Test
    public void udpServiceStartsAndReportsUntilItsHiddenServiceName() throws Exception {
        UDPService service = Robolectric.buildService(UDPService.class, new Intent()).create().get();
        start(service);
        Thread first = service.watchdogThread;
        start(service);
        // The watchdog thread exits once the static running flag is cleared, and the join checks
        // that it did so within five seconds.
        UDPService.running = false;
        first.join(5000);
        assertFalse(first.isAlive());
        assertTrue(UDPService.startTime > 0);
        assertTrue(SampleHistory.primed);
        assertTrue(DialogHelper.isActive());
    }

    @Test
    public void statsMonitorBindsPollsEachSecondAndComputesDeltas() {
        OpenVpnService service = Robolectric.buildService(OpenVpnService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, OpenVpnService.class), service.binder);
        final int[] ready = {0};
        VpnStatsMonitor monitor = new VpnStatsMonitor(app, true) {
            @Override
            public void onServiceReady(OpenVpnService s) {
                ready[0]++;
            }
        };
        // Idling delivers the bound service to the monitor, which must then have asked it to
        // connect exactly once.
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(service, monitor.service);
        assertEquals(1, service.connectRequests);
        VPNStats next = new VPNStats();
        next.rxBytes = 500;
        next.txPkts = 3;
        service.stats = next;
        int before = ready[0];
        // Advancing the looper one second runs the polling. The poll must report the new stats as
        // deltas of 500 received bytes and 3 sent packets, and must call onServiceReady again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(500, monitor.deltaStats.rxBytes);
        assertEquals(3, monitor.deltaStats.txPkts);
        assertTrue(ready[0] > before);
    }

    @Test
    public void dnsServerRelaysAQueryToTheServerAndBack() throws Exception {
        try (DatagramSocket responder = new DatagramSocket(0, InetAddress.getLoopbackAddress());
             DatagramSocket client = new DatagramSocket()) {
            // Derives a starting port from the responder's port: 54321 gives 20000 + 14321 =
            // 34321, which keeps the start between 20000 and 39999.
            int listenPort = AddressPicker.pickPort(20000 + responder.getLocalPort() % 20000, 20);
            // the JVM's DatagramSocket lacks the descriptor that VpnService.protect reads on a device
            VpnService vpn = new VpnService() {
                @Override
                public boolean protect(DatagramSocket socket) {
                    return true;
                }
            };
            DnsServer relay = new DnsServer(vpn,
                    new String[]{"127.0.0.1"}, responder.getLocalPort(), "127.0.0.1", listenPort);
            relay.start();
            // Gives the relay time to bind before the first datagram is sent; the five-second
            // timeouts keep a failed relay from hanging the test.
            Thread.sleep(1000);
            client.setSoTimeout(5000);
            responder.setSoTimeout(5000);
            // The three-byte query must reach the responder with its length unchanged, and the
            // four-byte reply must come back to the client byte for byte.
            client.send(new DatagramPacket(new byte[]{1, 2, 3}, 3, InetAddress.getLoopbackAddress(), listenPort));
            DatagramPacket query = new DatagramPacket(new byte[16], 16);
            responder.receive(query);
            responder.send(new DatagramPacket(new byte[]{1, 2, 3, 9}, 4, query.getSocketAddress()));
            DatagramPacket answer = new DatagramPacket(new byte[16], 16);
            client.receive(answer);
            relay.interrupt();
            assertEquals(3, query.getLength());
            assertArrayEquals(new byte[]{1, 2, 3, 9}, java.util.Arrays.copyOf(answer.getData(), answer.getLength()));
        }
    }
}
