package app.vpn.ui;

import android.os.SystemClock;

import java.util.TimerTask;

import master.ds.app.activities.OpenVPNClient;
import master.vpn.app.openconnect.core.OpenVpnService;
import master.ds.app.service.SSHService;
import master.ds.app.service.UDPService;
import master.ds.app.service.VPNService;

import vpncore.DialogHelper;

import tunnel.TunnelSession;

public class ElapsedTimeTask extends TimerTask {
    public final OpenVPNClient client;

    public ElapsedTimeTask(OpenVPNClient client) {
        this.client = client;
    }

    @Override
    public void run() {
        this.client.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (DialogHelper.isActive()) {

                    // Seconds since the service of the current mode connected
                    int seconds;
                    if (client.connectionMode == 1 || client.config.isUdpMode()) {
                        client.timerText.setText(ProfileStorageActivity.formatDuration((int) (SystemClock.elapsedRealtime() - UDPService.startTime) / 1000));
                    } else {
                        int mode = client.connectionMode;
                        if (mode == 0) {
                            seconds = (int) (SystemClock.elapsedRealtime() - VPNService.startTime) / 1000;
                        } else if (mode == 5) {
                            seconds = (int) (SystemClock.elapsedRealtime() - TunnelSession.connectedAt) / 1000;
                        } else if (mode == 2) {
                            seconds = (int) (SystemClock.elapsedRealtime() - OpenVpnService.connectedAt) / 1000;
                        } else if (mode == 3) {
                            seconds = (int) (SystemClock.elapsedRealtime() - SSHService.connectedAt) / 1000;
                        } else {
                            return;
                        }
                        client.timerText.setText(ProfileStorageActivity.formatDuration(seconds));
                    }

                }
            }
        });
    }
}
