package app.vpn.ui;

import android.widget.Toast;

import dev.master.madeen5g.core3.R;

import master.ds.app.activities.OpenVPNClient;

import vpncore.DialogStyle;

import strings.StringDecoder;

public class ConnectStateUpdater implements Runnable {

    public final ConnectStateListener listener;
    public final DialogStyle status;
    public final String state;

    @Override
    public void run() {
        OpenVPNClient client = listener.client;
        if (this.status == DialogStyle.WAIT) {
            client.statusText.setText(client.getString(R.string.wait));
            client.setInputsEnabled(false);
            client.progressBar.setProgressWithAnimation(30.0F);
        } else if (this.status != DialogStyle.CONNECTING) {
            if (this.status == DialogStyle.CONNECTED) {
                client.statusText.setText(client.connectionMode == 5 ? StringDecoder.decode("", "")
                        : client.getString(R.string.connected));
                client.setInputsEnabled(false);
                client.statusText.setTextColor(client.getResources().getColor(R.color.master_stop_bg));
                client.progressBar.setProgressWithAnimation(100.0F);
                client.progressBar.setColor(client.getResources().getColor(R.color.master_stop_bg));
                Toast.makeText(client, StringDecoder.decode("", ""), Toast.LENGTH_SHORT).show();
                client.onConnected();
            } else if (this.status == DialogStyle.NOT_CONNECTED || this.status == DialogStyle.DISCONNECTED) {
                client.statusText.setText(client.getString(R.string.disconnected));
                client.setInputsEnabled(true);
                client.statusText.setTextColor(client.getResources().getColor(R.color.master_start_bg));
                client.progressBar.setProgressWithAnimation(0.0F);
                client.progressBar.setColor(client.getResources().getColor(R.color.master_start_bg));
            }
        } else {
            client.statusText.setText(client.getString(R.string.connecting));
            client.setInputsEnabled(false);
            client.progressBar.setProgressWithAnimation(55.0F);
        }
        if (state.equals(StringDecoder.decode("", ""))) {
            Toast.makeText(this.listener.client, StringDecoder.decode("", ""), Toast.LENGTH_SHORT).show();
            listener.client.handleStateNotice();
        }

    }

    public ConnectStateUpdater(ConnectStateListener listener, DialogStyle status, String state) {
        this.listener = listener;
        this.status = status;
        this.state = state;
    }


}
