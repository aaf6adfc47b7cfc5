package app.vpn.keepalive;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import strings.StringDecoder;

public class ChoiceDialogPreference extends DialogPreferenceBase implements DialogInterface.OnClickListener, DialogInterface.OnDismissListener {
    public int selectedChoice = 0;

    @Override
    // app.vpn.keepalive.DialogPreferenceBase
    public void showDialog(Context context) {
        this.dialogShown = true;
        StringDecoder.decode("","");
        setValue(2);
    }

    @Override
    public Object getValue() {
        return null;
    }

    public ChoiceDialogPreference(SharedPreferences prefs, String nameResId, String key, String text) {
        super(prefs);
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialog, int which) {
        if (which == -3) {
            this.selectedChoice = 1;
        } else if (which == -1) {
            this.selectedChoice = 2;
        }
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public void onDismiss(DialogInterface dialog) {
        setValue(Integer.valueOf(this.selectedChoice));
    }
}
