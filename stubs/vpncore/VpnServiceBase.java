/*
 * Stand-in for the OpenVPN engine's service base (no tunnel can be built here): on start it reports
 * CONNECTING then CONNECTED, on destroy DISCONNECTED, through DialogHelper and onStateChanged. It
 * carries no traffic.
 */
package vpncore;

import android.content.Intent;
import android.net.VpnService;

import dev.master.madeen5g.core3.R;

import strings.StringDecoder;

public abstract class VpnServiceBase extends VpnService {
    public void onStartListening() {
    }

    public void onStopListening() {
    }

    public void onStateChanged(DialogStyle state, Intent intent) {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        onStartListening();
        report(DialogStyle.CONNECTING, intent);
        report(DialogStyle.CONNECTED, intent);
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        onStopListening();
        report(DialogStyle.DISCONNECTED, null);
        super.onDestroy();
    }

    private void report(DialogStyle state, Intent intent) {
        DialogHelper.show(StringDecoder.decode("", ""), StringDecoder.decode("", ""), R.string.app_name, state);
        onStateChanged(state, intent);
    }
}
