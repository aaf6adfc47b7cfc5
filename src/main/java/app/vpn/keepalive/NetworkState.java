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

        @Override
        public boolean differsFrom(NetworkState other) {
            NetworkCounts counts = (NetworkCounts) other;
            if (this.wifiCount > 0) {
                if (counts.wifiCount > 0) {
                    return false;
                }
            }
            return this.wifiCount != counts.wifiCount || this.mobileCount != counts.mobileCount;
        }

        @SuppressWarnings("deprecation")
		public NetworkCounts(ConnectivityManager cm) {
            Network[] networks = cm.getAllNetworks();
            for (Network network : networks) {
                NetworkInfo info = cm.getNetworkInfo(network);
                if (info != null && info.isConnectedOrConnecting()) {
                    this.wifiCount += info.getType() == ConnectivityManager.TYPE_WIFI ? 1 : 0;
                    this.mobileCount += info.getType() == ConnectivityManager.TYPE_MOBILE ? 1 : 0;
                }
            }
        }

        @Override
        public boolean hasActiveNetwork() {
            return this.wifiCount > 0 || this.mobileCount > 0;
        }

        @Override
        public boolean hasNoActiveNetwork() {
            return !hasActiveNetwork();
        }
    }
}
