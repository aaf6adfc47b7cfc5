package app.vpn.keepalive;

import android.net.ConnectivityManager;
import android.net.Network;

import java.util.Objects;

import strings.StringDecoder;

public class NetworkChangeCallback extends ConnectivityManager.NetworkCallback
{
    public final ConnectivityHelper owner;

    public NetworkChangeCallback(ConnectivityHelper owner) {
        this.owner = owner;
    }

    @Override // android.net.ConnectivityManager.NetworkCallback
    public void onAvailable(Network network) {
        String str = ConnectivityHelper.LOG_TAG;
        StringDecoder.decode("","");
        ((VpnNetworkMonitor) this.owner).onNetworkChanged();
    }

    @Override // android.net.ConnectivityManager.NetworkCallback
    public void onLosing(Network network, int maxMsToLive) {
        String str = ConnectivityHelper.LOG_TAG;
        StringDecoder.decode("","");
        Objects.requireNonNull(this.owner);
    }

    @Override // android.net.ConnectivityManager.NetworkCallback
    public void onLost(Network network) {
        String str = ConnectivityHelper.LOG_TAG;
        StringDecoder.decode("","");
        ((VpnNetworkMonitor) this.owner).onNetworkChanged();
    }
}
