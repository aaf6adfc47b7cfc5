package app.vpn.ui;

import app.core.TrafficStats;

import master.ds.app.activities.OpenVPNClient;

import vpncore.DialogHelper;

import units.ByteFormat;

public class ByteCountListener implements DialogHelper.ByteCountCallback {
    public final OpenVPNClient client;
    public final TrafficStats.TrafficCounter stats;

    public ByteCountListener(OpenVPNClient client, TrafficStats.TrafficCounter stats) {
        this.client = client;
        this.stats = stats;
    }

    @Override
    public void onByteCount(final long bytesIn, final long bytesOut, long diffIn, long diffOut) {
        this.client.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                if (DialogHelper.isActive()) {
                    if (client.connectionMode == 0 && !client.config.isUdpMode() || client.connectionMode == 2) {
                        client.byteCountInText.setText(ByteFormat.toReadable(bytesIn));
                        client.byteCountOutText.setText(ByteFormat.toReadable(bytesOut));
                        return;
                    }
                    client.byteCountInText.setText(stats.formatBytes(stats.getTxTotal(), false));
                    client.byteCountOutText.setText(stats.formatBytes(stats.getRxTotal(), false));

                }
            }
        });
    }


}
