package app.vpn.keepalive;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import strings.StringDecoder;

public class TextDialogPreference extends DialogPreferenceBase implements DialogInterface.OnClickListener, DialogInterface.OnDismissListener
{
    public String message;
    public String title;

    @Override
    public void showDialog(Context context) {
        this.dialogShown = true;
        StringDecoder.decode("","");
        new AlertDialog.Builder(context).setTitle(this.title).setMessage(this.message).setPositiveButton(android.R.string.ok, this).setOnDismissListener(this).show();
        setValue(true);
    }

    public TextDialogPreference(SharedPreferences prefs, String title, String message) {
        super(prefs);
        this.title = title;
        this.message = message;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        setValue(true);
    }
}
