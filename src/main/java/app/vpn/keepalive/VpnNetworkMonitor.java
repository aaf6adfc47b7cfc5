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
                    String logMsg = StringDecoder.decode("","");
                    session.logger.log(1, logMsg);
                    session.setStatus(6);
                    synchronized (session.lock) {
                        VpnSession session2 = (VpnSession) this.owner;
                        boolean isPausing = session2.paused;
                        if (!isPausing) {
                            VpnSession session3 = (VpnSession) this.owner;
                            boolean isDisconnecting = session3.disconnecting;
                            if (!isDisconnecting && session3.connection != null) {
                                ((VpnSession) this.owner).paused = true;
                                session2.connection.pause();
                            }
                        }
                    }
                }
            } else if (this.currentState.hasNoActiveNetwork() && networkState.hasActiveNetwork()) {
                VpnSession session4 = (VpnSession) this.owner;
                if (session4.paused && !session4.disconnecting) {
                    ((VpnSession) this.owner).resume();
                }
            } else {
                VpnSession session5 = (VpnSession) this.owner;
                boolean isRunning = !session5.disconnecting;
                if (isRunning && session5.paused) {
                    ((VpnSession) this.owner).resume();
                }
            }
        }
        this.currentState = networkState;
    }
}
