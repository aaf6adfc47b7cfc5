package app.vpn.keepalive;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import strings.StringDecoder;

public class ChoiceDialogPreference extends DialogPreferenceBase implements DialogInterface.OnClickListener, DialogInterface.OnDismissListener {
    public int selectedChoice = 0;

    @Override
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

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_NEUTRAL) {
            this.selectedChoice = 1;
        } else if (which == DialogInterface.BUTTON_POSITIVE) {
            this.selectedChoice = 2;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        setValue(this.selectedChoice);
    }
}
