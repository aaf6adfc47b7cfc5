package app.vpn.ui;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Switch;

import app.core.CipherUtil;

import master.ds.app.activities.OpenVPNClient;

import org.json.JSONObject;

import strings.StringDecoder;

public class SaveProfileListener implements View.OnClickListener {
    public final OpenVPNClient client;
    public final EditText nameField;
    public final EditText serverField;
    public final EditText userField;
    public final Spinner protocolSpinner;
    public final Switch useCertSwitch;
    public final EditText certField;
    public final EditText keyField;
    public final boolean editing;
    public final AlertDialog dialog;

    public SaveProfileListener(OpenVPNClient client, EditText nameField, EditText serverField, EditText userField, Spinner protocolSpinner, Switch useCertSwitch, EditText certField, EditText keyField, boolean editing, AlertDialog dialog) {
        this.client = client;
        this.nameField = nameField;
        this.serverField = serverField;
        this.userField = userField;
        this.protocolSpinner = protocolSpinner;
        this.useCertSwitch = useCertSwitch;
        this.certField = certField;
        this.keyField = keyField;
        this.editing = editing;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        String saveKeyCert;
        String msgKey;
        JSONObject profile = new JSONObject();
        try {
            profile.put(StringDecoder.decode("", ""), this.nameField.getText().toString());
            profile.put(StringDecoder.decode("", ""), this.serverField.getText().toString());
            profile.put(StringDecoder.decode("", ""), CipherUtil.encrypt(this.client.payloadInput.getText().toString()));
            profile.put(StringDecoder.decode("", ""), CipherUtil.encrypt(this.userField.getText().toString()));
            if (this.protocolSpinner.getSelectedItemPosition() == 0) {
                profile.put(StringDecoder.decode("", ""), 0);
            } else if (this.protocolSpinner.getSelectedItemPosition() == 1) {
                profile.put(StringDecoder.decode("", ""), 3);
            } else if (this.protocolSpinner.getSelectedItemPosition() == 2) {
                profile.put(StringDecoder.decode("", ""), 2);
            } else if (this.protocolSpinner.getSelectedItemPosition() == 3) {
                profile.put(StringDecoder.decode("", ""), 4);
            } else if (this.protocolSpinner.getSelectedItemPosition() == 4) {
                profile.put(StringDecoder.decode("", ""), 5);
            }

            JSONObject auth = new JSONObject();

            if (useCertSwitch.isChecked()) {
                auth.put(StringDecoder.decode("", ""), CipherUtil.encrypt(StringDecoder.decode("", "")));
                saveKeyCert = StringDecoder.decode("", "");
                msgKey = StringDecoder.decode("", "");
            } else {
                auth.put(StringDecoder.decode("", ""), CipherUtil.encrypt(this.certField.getText().toString()));
                saveKeyCert = StringDecoder.decode("", "");
                msgKey = this.keyField.getText().toString();
            }

            auth.put(saveKeyCert, msgKey);
            profile.put(StringDecoder.decode("", ""), auth);
            if (this.editing) {
                this.client.saveProfiles(this.client.loadProfiles().put(this.client.profileSpinner.getSelectedItemPosition(), profile));
                this.client.showToast(StringDecoder.decode("", ""));
            } else {
                this.client.saveProfiles(this.client.loadProfiles().put(profile));
                this.client.showToast(StringDecoder.decode("", ""));
            }
            this.client.loadProfileList();
            if (!this.editing) {
                this.client.profileSpinner.setSelection(this.client.profileNames.size() - 1);
            }
            this.client.updateProfileView();
            this.dialog.dismiss();
        } catch (Exception e) {
            this.client.showToast(e.getMessage());
        }
    }

}
