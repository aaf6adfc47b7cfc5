package app.vpn.ui;

import android.view.View;

import app.core.ContextHolder;

import generator.PayloadDialog;

import master.ds.app.activities.OpenVPNClient;

public class AddProfileListener implements View.OnClickListener {
    public final OpenVPNClient client;

    public AddProfileListener(OpenVPNClient client) {
        this.client = client;
    }

    @Override
    public void onClick(View v) {
        ContextHolder holder = new ContextHolder(this.client);
        holder.callback = new ContextHolder.Callback() {
            @Override
            public void onPayload(String payload) {
                client.payloadInput.setText(payload);
            }
        };
        PayloadDialog payloadDialog = new PayloadDialog(holder.context);
        payloadDialog.holder = holder;
        payloadDialog.dialog.show();
    }
}
