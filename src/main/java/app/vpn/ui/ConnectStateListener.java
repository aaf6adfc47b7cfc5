package app.vpn.ui;

import android.content.Intent;

import master.ds.app.activities.OpenVPNClient;

import vpncore.DialogHelper;
import vpncore.DialogStyle;

public class ConnectStateListener implements DialogHelper.StateCallback {
    public final OpenVPNClient client;

    public ConnectStateListener(OpenVPNClient client) {
        this.client = client;
    }

    @Override
    public void onVpnLog(String message) {
    }

    @Override
    public void onVpnStateChanged(final String state, final String message, int resId, final DialogStyle status, Intent intent) {
        this.client.uiHandler.post(new ConnectStateUpdater(this, status, state));
    }


}
