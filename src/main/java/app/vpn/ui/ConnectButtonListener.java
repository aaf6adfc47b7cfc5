package app.vpn.ui;

import android.view.View;
import android.widget.Switch;
import android.widget.Toast;

import master.ds.app.activities.OpenVPNClient;

import strings.StringDecoder;

public class ConnectButtonListener implements View.OnClickListener {
    public final OpenVPNClient client;
    public final Switch statusSwitch;

    public ConnectButtonListener(OpenVPNClient client, Switch statusSwitch) {
        this.client = client;
        this.statusSwitch = statusSwitch;
    }

    @Override
    public void onClick(View v) {
        if (!this.statusSwitch.isChecked()) {
            Toast.makeText(this.client, StringDecoder.decode("", ""), Toast.LENGTH_SHORT).show();
            return;
        }
        if (this.client.profileNames.size() > 0) {
            OpenVPNClient.connect(this.client, true);
        }
    }
}
