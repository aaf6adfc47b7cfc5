package app.vpn.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Switch;
import android.widget.Toast;

import master.ds.app.activities.OpenVPNClient;

import org.json.JSONArray;

import strings.StringDecoder;

public class DeleteProfileListener implements View.OnClickListener {
    public final OpenVPNClient client;
    public final Switch toggle;

    public DeleteProfileListener(OpenVPNClient client, Switch toggle) {
        this.client = client;
        this.toggle = toggle;
    }

    @Override
    public void onClick(View v) {
        if (!this.toggle.isChecked()) {
            Toast.makeText(this.client, StringDecoder.decode("", ""), Toast.LENGTH_SHORT).show();
            return;
        }
        if (this.client.profileNames.size() > 0) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this.client);
            builder.setTitle(StringDecoder.decode("", ""));
            builder.setMessage(StringDecoder.decode("", ""));
            DialogInterface.OnClickListener deleteListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        int posIndex = DeleteProfileListener.this.client.profileSpinner.getSelectedItemPosition();
                        JSONArray profiles = DeleteProfileListener.this.client.loadProfiles();
                        profiles.remove(posIndex);
                        DeleteProfileListener.this.client.saveProfiles(profiles);
                        DeleteProfileListener.this.client.loadProfileList();
                        DeleteProfileListener.this.client.profileSpinner.setSelection(Math.max(posIndex - 1, 0));
                        DeleteProfileListener.this.client.updateProfileView();
                        DeleteProfileListener.this.client.showToast(StringDecoder.decode("", ""));
                    } catch (Exception e) {
                        DeleteProfileListener.this.client.showToast(e.getMessage());
                    }
                }
            };
            builder.setPositiveButton(android.R.string.ok, deleteListener);

            builder.setNegativeButton(StringDecoder.decode("", ""), null);
            builder.show();
        }
    }

}
