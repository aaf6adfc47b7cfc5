/*
 * Stand-in for the UDP mode's relay engine (no tunnel can be built here): it records when it started,
 * reports CONNECTING then CONNECTED through DialogHelper and waits until it is interrupted. It carries
 * no traffic.
 */
package app.tunnel;

import android.content.Context;
import android.os.SystemClock;

import dev.master.madeen5g.core3.R;

import master.ds.app.service.UDPService;

import strings.StringDecoder;

import vpncore.DialogHelper;
import vpncore.DialogStyle;

public class TunnelRunner extends Thread {
    public final Context context;
    public final UDPService service;
    public long startedAt;

    public TunnelRunner(Context context, UDPService service) {
        this.context = context;
        this.service = service;
    }

    @Override
    public void run() {
        startedAt = SystemClock.elapsedRealtime();
        DialogHelper.show(StringDecoder.decode("", ""), StringDecoder.decode("", ""), R.string.app_name, DialogStyle.CONNECTING);
        DialogHelper.show(StringDecoder.decode("", ""), StringDecoder.decode("", ""), R.string.app_name, DialogStyle.CONNECTED);
        try {
            Thread.sleep(Long.MAX_VALUE);
        } catch (InterruptedException stopped) {
            // stopVpn interrupts the relay
        }
    }
}
