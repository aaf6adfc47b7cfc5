package app.vpn.ui;

import android.widget.CompoundButton;
import android.widget.EditText;

import master.ds.app.activities.OpenVPNClient;

import strings.StringDecoder;

public class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final EditText hostField;
    public final EditText portField;

    public CheckChangeListener(OpenVPNClient client, EditText hostField, EditText portField) {
        this.hostField = hostField;
        this.portField = portField;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        this.hostField.setText(isChecked ? StringDecoder.decode("", "") : "");
        this.hostField.setEnabled(!isChecked);
        this.portField.setEnabled(!isChecked);
    }
}
