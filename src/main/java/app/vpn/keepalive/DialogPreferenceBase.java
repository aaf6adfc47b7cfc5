package app.vpn.keepalive;

import android.content.Context;
import android.content.SharedPreferences;

/** A setting asked for in a dialog; its value is recorded in the preferences under the class's name. */
public abstract class DialogPreferenceBase {
    public final SharedPreferences prefs;
    public boolean dialogShown;

    public DialogPreferenceBase(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public abstract void showDialog(Context context);

    public void setValue(Object value) {
        // Keyed by the runtime class name, so each subclass gets its own entry and all instances
        // of one subclass share it. The value is stored as its String.valueOf text.
        prefs.edit().putString(getClass().getName(), String.valueOf(value)).apply();
    }

    public Object getValue() {
        // Null when nothing has been stored yet.
        return prefs.getString(getClass().getName(), null);
    }
}
