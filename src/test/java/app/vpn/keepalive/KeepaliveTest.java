/*
 * Checks the keepalive path with Robolectric's shadow ConnectivityManager in place of real
 * networks. set replaces the visible networks with a chosen mix of one Wi-Fi and one mobile
 * network. Each test then drives the monitor, the network counts, the tunnel session or the dialog
 * preferences and asserts the resulting pause state, connection state or stored values. The setup
 * before each test leaves Wi-Fi up and gives a bare session a fresh connection.
 */
package app.vpn.keepalive;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkInfo;

import tunnel.TunnelConnection;
import tunnel.TunnelSession;

import vpncore.DialogHelper;
import vpncore.DialogStyle;

@RunWith(RobolectricTestRunner.class)
public class KeepaliveTest {
    final Context app = RuntimeEnvironment.getApplication();
    final ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
    final ShadowConnectivityManager networks = shadowOf(cm);
    final Network wifi = ShadowNetwork.newInstance(101);
    final Network mobile = ShadowNetwork.newInstance(102);
    /** Answers the hidden service name with the ConnectivityManager. */
    final Context context = new ContextWrapper(app) {
        // Returns the same manager for every name, so any other service lookup made through this
        // context also gets the ConnectivityManager.
        @Override
        public Object getSystemService(String name) {
            return cm;
        }
    };
    VpnSession session;

    static NetworkInfo info(int type) {
        return ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED);
    }

    void set(boolean wifiUp, boolean mobileUp) {
        // Clearing first makes each call a full replacement, so set(false, false) leaves no
        // network at all.
        networks.clearAllNetworks();
        if (wifiUp) {
            networks.addNetwork(wifi, info(ConnectivityManager.TYPE_WIFI));
        }
        if (mobileUp) {
            networks.addNetwork(mobile, info(ConnectivityManager.TYPE_MOBILE));
        }
    }

    @Before
    public void connect() {
        set(true, false);
        session = new VpnSession();
        session.connection = new TunnelConnection();
    }

    @Test
    public void monitorPausesWhenTheLastNetworkGoesAndResumesWhenOneComesBack() {
        // The monitor is built while only Wi-Fi is up. Losing every network must pause both the
        // session and its connection, and a network coming back must resume them.
        VpnNetworkMonitor monitor = new VpnNetworkMonitor(context, session);
        set(false, false);
        monitor.onNetworkChanged();
        assertTrue(session.paused);
        assertEquals(DialogStyle.PAUSED, session.connection.state);
        set(false, true);
        monitor.onNetworkChanged();
        assertFalse(session.paused);
        assertEquals(DialogStyle.CONNECTED, session.connection.state);
    }

    @Test
    public void monitorResumesOnANetworkSwitchAndLeavesADisconnectingSessionAlone() {
        VpnNetworkMonitor monitor = new VpnNetworkMonitor(context, session);
        session.paused = true;
        set(false, true);
        monitor.onNetworkChanged();
        assertFalse(session.paused);

        // Once disconnecting is set, the monitor neither pauses when all networks are lost nor
        // resumes a paused session when Wi-Fi appears.
        session.disconnecting = true;
        set(false, false);
        monitor.onNetworkChanged();
        assertFalse(session.paused);
        session.paused = true;
        set(true, false);
        monitor.onNetworkChanged();
        assertTrue(session.paused);
    }

    @Test
    public void networkCountsCountWifiAndMobileAndCompareByTheirRules() {
        set(true, true);
        NetworkState.NetworkCounts both = new NetworkState.NetworkCounts(cm);
        assertEquals(1, both.wifiCount);
        assertEquals(1, both.mobileCount);
        set(true, false);
        NetworkState.NetworkCounts wifiOnly = new NetworkState.NetworkCounts(cm);
        // These assertions say that losing mobile while Wi-Fi stays is no change, but losing Wi-Fi
        // or swapping one type for the other is a change; two empty snapshots compare equal.
        assertFalse(both.differsFrom(wifiOnly));
        set(false, true);
        NetworkState.NetworkCounts mobileOnly = new NetworkState.NetworkCounts(cm);
        assertTrue(both.differsFrom(mobileOnly));
        assertTrue(mobileOnly.differsFrom(wifiOnly));
        set(false, false);
        NetworkState.NetworkCounts none = new NetworkState.NetworkCounts(cm);
        assertTrue(none.hasNoActiveNetwork() && mobileOnly.hasActiveNetwork());
        assertFalse(none.differsFrom(new NetworkState.NetworkCounts(cm)));
    }

    @Test
    public void tunnelSessionRegistersItsNetworkCallbackAndConnects() throws Exception {
        TunnelSession tunnel = new TunnelSession(context);
        tunnel.start();
        // Waits up to five seconds for run to register its callback and connect, because the
        // assertions after it need both done.
        tunnel.thread.join(5000);
        assertTrue(networks.getNetworkCallbacks().contains(tunnel.monitor.cb));
        assertEquals(DialogStyle.CONNECTED, tunnel.connection.state);
        assertTrue(DialogHelper.isActive() && TunnelSession.connectedAt > 0);
        set(false, false);
        ((NetworkChangeCallback) tunnel.monitor.cb).onLost(wifi);
        // With no networks left, a lost-network event through the registered callback pauses the
        // session.
        assertTrue(tunnel.paused);
        // disconnect must both unregister the callback and leave the status hub inactive.
        tunnel.disconnect();
        assertFalse(networks.getNetworkCallbacks().contains(tunnel.monitor.cb));
        assertFalse(DialogHelper.isActive());
    }

    @Test
    public void dialogPreferencesRecordTheirValues() {
        SharedPreferences prefs = app.getSharedPreferences("test", Context.MODE_PRIVATE);
        TextDialogPreference text = new TextDialogPreference(prefs, "title", "message");
        text.showDialog(app);
        assertTrue(text.dialogShown && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals("true", text.getValue());
        ChoiceDialogPreference choice = new ChoiceDialogPreference(prefs, "name", "key", "text");
        // A neutral click followed by a dismiss stores 1 under the class name as key; a further
        // showDialog raises it to 2.
        choice.onClick(null, DialogInterface.BUTTON_NEUTRAL);
        choice.onDismiss(null);
        assertEquals("1", prefs.getString(ChoiceDialogPreference.class.getName(), null));
        choice.showDialog(app);
        assertEquals("2", prefs.getString(ChoiceDialogPreference.class.getName(), null));
    }
}
