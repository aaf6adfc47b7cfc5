package listeners;

import master.ds.app.service.UDPService;

/** Told when the packet forwarder's thread ends on an error: stops the VPN, as for the DNS relay. */
public class ForwarderListener extends DnsListener {
    /**
     * Adds nothing: forwarder errors are handled exactly like relay errors.
     */
    public ForwarderListener(UDPService service) {
        super(service);
    }
}
