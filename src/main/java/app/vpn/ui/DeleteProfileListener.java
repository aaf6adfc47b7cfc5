package app.vpn.ui;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Switch;
import android.widget.Toast;

import androidx.appcompat.app.AlertController;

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
            androidx.appcompat.app.b_2.a_2 builder = new androidx.appcompat.app.b_2.a_2(this.client);
            builder.a.g = StringDecoder.decode("", "");
            builder.a.h = StringDecoder.decode("", "");
            DialogInterface.OnClickListener ocl = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        int posIndex = DeleteProfileListener.this.client.profileSpinner.getSelectedItemPosition();
                        JSONArray pr = DeleteProfileListener.this.client.loadProfiles();
                        pr.remove(posIndex);
                        DeleteProfileListener.this.client.saveProfiles(pr);
                        DeleteProfileListener.this.client.loadProfileList();
                        DeleteProfileListener.this.client.profileSpinner.setSelection(Math.max(posIndex - 1, 0));
                        DeleteProfileListener.this.client.updateProfileView();
                        DeleteProfileListener.this.client.showToast(StringDecoder.decode("", ""));
                    } catch (Exception e) {
                        DeleteProfileListener.this.client.showToast(e.getMessage());
                    }
                }
            };
            builder.a.i = ocl;
            AlertController.b_2 params = builder.a;

            params.j = StringDecoder.decode("", "");
            builder.a.k = null;
            builder.b();
        }
    }

}
