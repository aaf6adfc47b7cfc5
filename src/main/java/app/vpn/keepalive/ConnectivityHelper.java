package app.vpn.keepalive;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;

import strings.StringDecoder;

public class ConnectivityHelper
{
    public static String LOG_TAG = StringDecoder.decode("","");
    public ConnectivityManager cm = null;
    public Context context;
    public Object cb;

    public ConnectivityHelper(Context c) {
        this.context = c;
    }

    @SuppressLint({"WrongConstant"})
    public ConnectivityManager getConnectivityManager() {
        if (this.cm == null) {
            this.cm = (ConnectivityManager) this.context.getSystemService(StringDecoder.decode("",""));
        }
        return this.cm;
    }
}
