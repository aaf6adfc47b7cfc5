package listeners;

import master.ds.app.service.UDPService;

import strings.StringDecoder;

/** Told when the DNS relay's thread ends on an error: stops the VPN. */
public class DnsListener implements Thread.UncaughtExceptionHandler {
    public final UDPService service;

    public DnsListener(UDPService service) {
        this.service = service;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable error) {
        // Runs on the thread that failed, not on the main thread.
        service.log(StringDecoder.decode("", "") + error);
        service.stopVpn();
    }
}
