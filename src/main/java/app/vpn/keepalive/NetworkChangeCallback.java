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

    @Override
    public void onAvailable(Network network) {
        StringDecoder.decode("","");
        ((VpnNetworkMonitor) this.owner).onNetworkChanged();
    }

    @Override
    public void onLosing(Network network, int maxMsToLive) {
        StringDecoder.decode("","");
        Objects.requireNonNull(this.owner);
    }

    @Override
    public void onLost(Network network) {
        StringDecoder.decode("","");
        ((VpnNetworkMonitor) this.owner).onNetworkChanged();
    }
}
