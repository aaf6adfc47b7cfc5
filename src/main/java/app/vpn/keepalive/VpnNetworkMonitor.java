package app.vpn.keepalive;

import android.content.Context;
import android.net.ConnectivityManager;

import strings.StringDecoder;

public class VpnNetworkMonitor extends ConnectivityHelper
{
    public NetworkState currentState;
    public final VpnSessionHandle owner;

    public VpnNetworkMonitor(Context c, VpnSessionHandle owner) {
        super(c);
        StringDecoder.decode("","");
        ConnectivityManager cm = getConnectivityManager();
        this.currentState = new NetworkState.NetworkCounts(cm);
        this.owner = owner;
    }

    public final void onNetworkChanged() {
        ConnectivityManager cm = getConnectivityManager();
        NetworkState networkState = new NetworkState.NetworkCounts(cm);
        if (this.currentState.differsFrom(networkState)) {
            if (this.currentState.hasActiveNetwork() && networkState.hasNoActiveNetwork()) {
                VpnSession session = (VpnSession) this.owner;
                if (!session.paused && !session.disconnecting) {
                    session.logger.log(1, StringDecoder.decode("",""));
                    session.setStatus(6);
                    synchronized (session.lock) {
                        if (!session.paused) {
                            if (!session.disconnecting && session.connection != null) {
                                session.paused = true;
                                session.connection.pause();
                            }
                        }
                    }
                }
            } else if (this.currentState.hasNoActiveNetwork() && networkState.hasActiveNetwork()) {
                VpnSession session = (VpnSession) this.owner;
                if (session.paused && !session.disconnecting) {
                    session.resume();
                }
            } else {
                VpnSession session = (VpnSession) this.owner;
                if (!session.disconnecting && session.paused) {
                    session.resume();
                }
            }
        }
        this.currentState = networkState;
    }
}
