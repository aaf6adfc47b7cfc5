package app.vpn.keepalive;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;

public abstract class NetworkState
{
    public abstract boolean differsFrom(NetworkState other);

    public abstract boolean hasActiveNetwork();

    public abstract boolean hasNoActiveNetwork();

    public static class NetworkCounts extends NetworkState {
        public int mobileCount = 0;
        public int wifiCount = 0;

        @Override // app.vpn.keepalive.NetworkState
        public boolean differsFrom(NetworkState other) {
            if (this.wifiCount > 0) {
                NetworkCounts nc = (NetworkCounts) other;
                if (nc.wifiCount > 0) {
                    return false;
                }
            }
            NetworkCounts nc2 = (NetworkCounts) other;
            return this.wifiCount != nc2.wifiCount || this.mobileCount != nc2.mobileCount;
        }

        @SuppressWarnings("deprecation")
		public NetworkCounts(ConnectivityManager cm) {
            Network[] networks = cm.getAllNetworks();
            for (Network network : networks) {
                NetworkInfo info = cm.getNetworkInfo(network);
                if (info != null && info.isConnectedOrConnecting()) {
                    this.wifiCount += info.getType() == 1 ? 1 : 0;
                    this.mobileCount += info.getType() == 0 ? 1 : 0;
                }
            }
        }

        @Override // app.vpn.keepalive.NetworkState
        public boolean hasActiveNetwork() {
            return this.wifiCount > 0 || this.mobileCount > 0;
        }

        @Override // app.vpn.keepalive.NetworkState
        public boolean hasNoActiveNetwork() {
            return !hasActiveNetwork();
        }
    }
}
