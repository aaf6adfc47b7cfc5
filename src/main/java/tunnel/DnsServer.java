/*
 * Runs as its own thread that receives DNS queries on a local UDP socket, sends each query to the
 * configured servers in turn through an upstream socket excluded from the VPN, and returns the
 * first answer to the asking address. Queries are handled one at a time, so a slow relay delays
 * later ones. Any I/O error ends the thread and is passed to the listener, such as a handler that
 * stops the VPN.
 */
package tunnel;

import android.net.VpnService;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.util.Arrays;

/** Relays UDP DNS queries from address:listenPort to the servers through sockets the VPN protects. */
public class DnsServer extends Thread {
    public final VpnService service;
    public final String[] servers;
    public final int port;
    public final String address;
    public final int listenPort;
    /**
     * Optional; when null an I/O error ends the thread without any report.
     */
    public Thread.UncaughtExceptionHandler listener;

    public DnsServer(VpnService service, String[] servers, int port, String address, int listenPort) {
        this.service = service;
        this.servers = servers;
        this.port = port;
        this.address = address;
        this.listenPort = listenPort;
    }

    @Override
    public void run() {
        try (DatagramSocket local = new DatagramSocket(listenPort, InetAddress.getByName(address))) {
            // The one-second receive timeout lets the loop check for interruption at least once a
            // second even when no query arrives.
            local.setSoTimeout(1000);
            byte[] buffer = new byte[4096];
            while (!isInterrupted()) {
                // The buffer is reused for every query, so only the received length is copied
                // before relaying.
                DatagramPacket query = new DatagramPacket(buffer, buffer.length);
                try {
                    local.receive(query);
                } catch (SocketTimeoutException idle) {
                    continue;
                }
                byte[] answer = relay(Arrays.copyOf(query.getData(), query.getLength()));
                // When no server answers, the client gets no reply.
                if (answer != null) {
                    local.send(new DatagramPacket(answer, answer.length, query.getSocketAddress()));
                }
            }
        } catch (IOException e) {
            // Reached on a bind failure or any I/O error from receive, send or relay, after the
            // socket has been closed.
            if (listener != null) {
                listener.uncaughtException(this, e);
            }
        }
    }

    /** Asks the servers in turn; the first answer, or null when none answers. */
    public byte[] relay(byte[] query) throws IOException {
        try (DatagramSocket upstream = new DatagramSocket()) {
            // protect keeps this socket's traffic out of the tun, so queries do not loop back into
            // the VPN.
            service.protect(upstream);
            // Each server gets two seconds; with three silent servers one query can wait about six
            // seconds.
            upstream.setSoTimeout(2000);
            byte[] buffer = new byte[4096];
            for (String server : servers) {
                // Every server is asked on the same port.
                upstream.send(new DatagramPacket(query, query.length, InetAddress.getByName(server), port));
                DatagramPacket answer = new DatagramPacket(buffer, buffer.length);
                try {
                    upstream.receive(answer);
                    // A non-timeout I/O error is not caught here and ends the relay thread through
                    // run.
                    return Arrays.copyOf(answer.getData(), answer.getLength());
                } catch (SocketTimeoutException silent) {
                    // ask the next server
                }
            }
        }
        return null;
    }
}
