/*
 * Wraps the private "config" preferences file, holding the selected profile as one JSON string
 * plus a UDP flag; writes use apply(), so they are saved in the background but later reads in this
 * process see them at once.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;

/** The app's stored settings: the config of the selected profile and its UDP mode. */
public class PrefStore {
    public final SharedPreferences prefs;

    public PrefStore(Context context) {
        this.prefs = context.getSharedPreferences("config", Context.MODE_PRIVATE);
    }

    public String getConfigJson() {
        // Without a stored config this yields an empty JSON object, so callers can parse it
        // without a null check.
        return prefs.getString("config_json", "{}");
    }

    public void setConfigJson(String json) {
        prefs.edit().putString("config_json", json).apply();
    }

    public boolean isUdpMode() {
        return prefs.getBoolean("udp_mode", false);
    }

    public void setUdpMode(boolean udpMode) {
        prefs.edit().putBoolean("udp_mode", udpMode).apply();
    }
}
