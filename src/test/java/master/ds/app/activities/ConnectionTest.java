/*
 * Drives the main activity's connect flow and status display under Robolectric. Each test
 * publishes states or byte counts through the static status hub, runs the main looper so posted
 * updates reach the views, and checks text, colour, progress, enabled inputs and which engine
 * service was started, stopped or bound. The hub's state is static and outlives a test, so setup
 * first publishes DISCONNECTED to keep every test from starting as active.
 */
package master.ds.app.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import app.core.TrafficStats;

import dev.master.madeen5g.core3.R;

import master.ds.app.service.SSHService;
import master.ds.app.service.UDPService;
import master.ds.app.service.VPNService;
import master.vpn.app.openconnect.core.OpenVpnService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowVpnService;

import units.ByteFormat;

import vpncore.DialogHelper;
import vpncore.DialogStyle;

@RunWith(RobolectricTestRunner.class)
public class ConnectionTest {
    OpenVPNClient client;
    ShadowApplication app;

    @Before
    public void launch() {
        DialogHelper.show("", "", 0, DialogStyle.DISCONNECTED);
        client = Robolectric.buildActivity(OpenVPNClient.class).setup().get();
        app = shadowOf((Application) client.getApplication());
    }

    void publish(DialogStyle state) {
        DialogHelper.show("", "", R.string.app_name, state);
        // Idling the main looper runs the work the activity posted in response, so the assertions
        // see the updated views.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void statesChangeStatusColourProgressAndInputs() {
        // Progress steps through 30, 55, 100 and back to 0; inputs lock while connecting or
        // connected and unlock after a disconnect.
        publish(DialogStyle.WAIT);
        assertEquals("Waiting", client.statusText.getText().toString());
        assertEquals(30, client.progressBar.getProgress());
        assertFalse(client.payloadInput.isEnabled());
        publish(DialogStyle.CONNECTING);
        assertEquals("Connecting", client.statusText.getText().toString());
        assertEquals(55, client.progressBar.getProgress());
        publish(DialogStyle.CONNECTED);
        assertEquals("Connected", client.statusText.getText().toString());
        assertEquals(client.getColor(R.color.master_stop_bg), client.statusText.getCurrentTextColor());
        assertEquals(100, client.progressBar.getProgress());
        assertNotNull(client.timer);
        assertFalse(client.profileSpinner.isEnabled());
        publish(DialogStyle.NOT_CONNECTED);
        assertEquals("Disconnected", client.statusText.getText().toString());
        assertEquals(client.getColor(R.color.master_start_bg), client.statusText.getCurrentTextColor());
        assertEquals(0, client.progressBar.getProgress());
        assertTrue(client.profileSpinner.isEnabled());
    }

    @Test
    public void byteCountsShowTheEngineCountsForModes0And2AndTheTotalsOtherwise() {
        publish(DialogStyle.CONNECTED);
        client.connectionMode = 2;
        // In mode 2 the engine's own totals are shown: 2048 has its top bit at 11, which gives KB
        // and "2.0 KB", and 3 MiB gives "3.0 MB".
        DialogHelper.publishStats(2048, 3 * 1024 * 1024);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2.0 KB", client.byteCountInText.getText().toString());
        assertEquals("3.0 MB", client.byteCountOutText.getText().toString());

        // In mode 3 the views show the app-wide totals instead, with the in field taking the
        // transmit total and the out field the receive total; publishing 1 and 1 only triggers the
        // refresh.
        client.connectionMode = 3;
        TrafficStats.TrafficCounter counter = TrafficStats.getInstance().getStats();
        counter.addTxBytes(5000);
        DialogHelper.publishStats(1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ByteFormat.toReadable(counter.getTxTotal()), client.byteCountInText.getText().toString());
        assertEquals(ByteFormat.toReadable(counter.getRxTotal()), client.byteCountOutText.getText().toString());
    }

    @Test
    public void connectStartsTheEngineOfEachMode() throws Exception {
        // Before consent is given, a connect opens the system consent activity and starts nothing;
        // a RESULT_OK reply then starts the mode 0 engine.
        OpenVPNClient.connect(client, true);
        Intent consent = shadowOf(client).getNextStartedActivity();
        assertNull(app.getNextStartedService());
        shadowOf(client).receiveResult(consent, Activity.RESULT_OK, null);
        assertEquals(VPNService.class.getName(), app.getNextStartedService().getComponent().getClassName());

        // A null prepare result means no consent is needed, so each connect starts its engine at
        // once. Mode 2 is null in the table because it binds a service and is checked separately
        // below.
        ShadowVpnService.setPrepareResult(null);
        Class<?>[] engines = {VPNService.class, UDPService.class, null, SSHService.class, SSHService.class};
        for (int mode = 0; mode < engines.length; mode++) {
            if (engines[mode] == null) {
                continue;
            }
            client.connectionMode = mode;
            OpenVPNClient.connect(client, true);
            assertEquals(engines[mode].getName(), app.getNextStartedService().getComponent().getClassName());
        }
        client.connectionMode = 0;
        // The UDP flag in the config switches mode 0 to the UDP engine; it is turned off again so
        // later connects in this test use the default engine.
        client.config.setUdpMode(true);
        OpenVPNClient.connect(client, true);
        assertEquals(UDPService.class.getName(), app.getNextStartedService().getComponent().getClassName());
        client.config.setUdpMode(false);

        OpenVpnService service = Robolectric.buildService(OpenVpnService.class).create().get();
        // Robolectric hands this service's binder to any bind for OpenVpnService, and the idle
        // call delivers the connection to the stats monitor.
        app.setComponentNameAndServiceForBindService(new ComponentName(client, OpenVpnService.class), service.binder);
        client.connectionMode = 2;
        OpenVPNClient.connect(client, true);
        assertEquals(OpenVpnService.class.getName(), app.getNextStartedService().getComponent().getClassName());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(service, client.statsMonitor.service);

        client.connectionMode = 5;
        OpenVPNClient.connect(client, true);
        // Mode 5 starts a tunnel session thread rather than a service. Joining it lets run finish,
        // and after that onDestroy must leave no receiver registered and no service bound.
        assertNotNull(client.tunnelSession.thread);
        client.tunnelSession.thread.join(5000);
        client.onDestroy();
        assertTrue(app.getRegisteredReceivers().isEmpty() && app.getBoundServiceConnections().isEmpty());
    }

    @Test
    public void connectWhileActiveStopsTheRunningEngine() {
        publish(DialogStyle.CONNECTED);
        // With a connected state published, connect stops the mode 0 engine instead of starting
        // one.
        OpenVPNClient.connect(client, true);
        assertNull(app.getNextStartedService());
        assertEquals(VPNService.class.getName(), app.getNextStoppedService().getComponent().getClassName());
    }
}
