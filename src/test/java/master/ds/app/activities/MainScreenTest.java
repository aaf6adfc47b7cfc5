/*
 * Exercises the main screen as the launcher opens it. Setup confirms that OpenVPNClient is the
 * activity answering the launcher intent and builds it with that intent; the tests then click
 * buttons, fill dialogs and read back views, toasts and click listeners. click looks a view up in
 * the given dialog, or in the activity when the dialog is null, and performs a click; listenerOf
 * reads the listener Robolectric recorded on a view.
 */
package master.ds.app.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import adapter.NetworkAdapter;
import adapter.ServerAdapter;

import app.vpn.ui.AddProfileListener;
import app.vpn.ui.ConnectButtonListener;
import app.vpn.ui.DeleteProfileListener;
import app.vpn.ui.SaveProfileListener;

import dev.master.madeen5g.core3.R;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import vpncore.DialogHelper;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    OpenVPNClient client;

    @Before
    public void launch() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("dev.master.madeen5g.core3");
        // A throwaway activity only supplies a package manager for resolving the launcher intent;
        // the assertion after it fails if some other activity answers the launcher.
        ResolveInfo info = Robolectric.setupActivity(android.app.Activity.class).getPackageManager().resolveActivity(launcher, 0);
        assertEquals(OpenVPNClient.class.getName(), info.activityInfo.name);
        client = Robolectric.buildActivity(OpenVPNClient.class, launcher.setClassName(info.activityInfo.packageName, info.activityInfo.name)).setup().get();
    }

    View click(Dialog dialog, int id) {
        View view = dialog == null ? client.findViewById(id) : dialog.findViewById(id);
        view.performClick();
        return view;
    }

    static View.OnClickListener listenerOf(View view) {
        return shadowOf(view).getOnClickListener();
    }

    @Test
    public void launcherOpensTheMainScreenWithItsListeners() {
        // Checks the listener classes wired to the three buttons, and that the activity registered
        // its state and byte-count listeners with the status hub.
        assertTrue(listenerOf(client.findViewById(R.id.connect_button)) instanceof ConnectButtonListener);
        assertTrue(listenerOf(client.findViewById(R.id.delete_button)) instanceof DeleteProfileListener);
        assertTrue(listenerOf(client.findViewById(R.id.add_button)) instanceof AddProfileListener);
        assertTrue(DialogHelper.stateCallbacks.contains(client.stateListener));
        assertTrue(DialogHelper.byteCountCallbacks.contains(client.byteCountListener));
        assertEquals("Disconnected", client.statusText.getText().toString());
    }

    @Test
    public void addButtonPutsTheGeneratedPayloadIntoThePayloadField() {
        // Method position 2 with a host and port produces a CONNECT request with a matching Host
        // line, and generating the payload closes the dialog.
        click(null, R.id.add_button);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.payload_host)).setText("example.com:443");
        ((Spinner) dialog.findViewById(R.id.payload_method)).setSelection(2);
        click(dialog, R.id.payload_generate);
        assertEquals("CONNECT example.com:443 HTTP/1.1\r\nHost: example.com:443\r\n\r\n", client.payloadInput.getText().toString());
        assertFalse(dialog.isShowing());

        // A fresh dialog whose method is left unchanged yields GET, and the spaces around the host
        // are trimmed before it goes into the Host line.
        click(null, R.id.add_button);
        dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.payload_host)).setText(" example.com ");
        click(dialog, R.id.payload_generate);
        assertEquals("GET / HTTP/1.1\r\nHost: example.com\r\n\r\n", client.payloadInput.getText().toString());
    }

    @Test
    public void editorProtocolChoiceShowsAndHidesItsSections() {
        click(null, R.id.new_button);
        Dialog editor = ShadowDialog.getLatestDialog();
        Spinner protocol = editor.findViewById(R.id.protocol_spinner);
        // Row i holds the expected visibility of the upper and lower sections for protocol i:
        // position 1 shows only the lower, 3 and 4 show both, and 0 and 2 show only the upper.
        int[][] visible = {{View.VISIBLE, View.GONE}, {View.GONE, View.VISIBLE}, {View.VISIBLE, View.GONE},
                {View.VISIBLE, View.VISIBLE}, {View.VISIBLE, View.VISIBLE}};
        assertEquals(5, protocol.getCount());
        for (int position = 0; position < 5; position++) {
            // The selection listener is called directly with each position instead of changing the
            // spinner's selection.
            AdapterView.OnItemSelectedListener listener = protocol.getOnItemSelectedListener();
            listener.onItemSelected(protocol, null, position, position);
            assertEquals(visible[position][0], editor.findViewById(R.id.upper_layout).getVisibility());
            assertEquals(visible[position][1], editor.findViewById(R.id.lower_layout).getVisibility());
        }
    }

    @Test
    public void editorSaveRunsTheSaveListenerForNewAndEdit() {
        // The editor opened by the edit button must carry a save listener in editing mode, while
        // the one opened by the new button must not.
        click(null, R.id.edit_button);
        assertTrue(((SaveProfileListener) listenerOf(ShadowDialog.getLatestDialog().findViewById(R.id.save_button))).editing);
        click(null, R.id.new_button);
        Dialog editor = ShadowDialog.getLatestDialog();
        ((EditText) editor.findViewById(R.id.name_input)).setText("home");
        // Saving a new profile named home shows exactly one toast.
        View save = click(editor, R.id.save_button);
        assertFalse(((SaveProfileListener) listenerOf(save)).editing);
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void defaultHostCheckEmptiesAndLocksHostAndPort() {
        EditText host = client.findViewById(R.id.host_input);
        EditText port = client.findViewById(R.id.port_input);
        host.setText("proxy.example");
        ((CheckBox) client.findViewById(R.id.default_host_check)).setChecked(true);
        // Checking the default host box must empty the host field and disable both host and port;
        // unchecking it re-enables both.
        assertEquals("", host.getText().toString());
        assertFalse(host.isEnabled() || port.isEnabled());
        ((CheckBox) client.findViewById(R.id.default_host_check)).setChecked(false);
        assertTrue(host.isEnabled() && port.isEnabled());
    }

    @Test
    public void deleteAndConnectRefuseWhileTheSwitchIsOff() {
        // With the enable switch off, delete and connect each show a toast and no service starts;
        // once the switch is on, delete shows none, so the count stays at 2.
        click(null, R.id.delete_button);
        click(null, R.id.connect_button);
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals(null, shadowOf(client.getApplication()).getNextStartedService());
        ((Switch) client.findViewById(R.id.enable_switch)).setChecked(true);
        click(null, R.id.delete_button);
        assertEquals(2, ShadowToast.shownToastCount());
    }

    @Test
    public void backAsksBeforeExiting() {
        // Back must show a confirmation dialog and leave the activity running.
        client.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(client.isFinishing());
    }

    @Test
    public void adaptersRenderTheirRows() throws Exception {
        ArrayList<String[]> servers = new ArrayList<>();
        servers.add(new String[]{"Random", "r"});
        servers.add(new String[]{"Germany", "de"});
        // Row 1 of the server list must show its name, a fixed subtitle, the type letter in dark
        // green and a given icon resource.
        View row = new ServerAdapter(client, servers).getView(1, null, client.serverSpinner);
        assertEquals("Germany", ((TextView) row.findViewById(R.id.servers)).getText().toString());
        assertEquals("VPN Client", ((TextView) row.findViewById(R.id.server_textview)).getText().toString());
        assertEquals("e", ((TextView) row.findViewById(R.id.type)).getText().toString());
        assertEquals(Color.parseColor("#2E7D32"), ((TextView) row.findViewById(R.id.type)).getCurrentTextColor());
        assertEquals(2131231219, shadowOf(((ImageView) row.findViewById(R.id.server_icon)).getDrawable()).getCreatedFromResId());

        // A single network entry renders its name in both text views, with the Wi-Fi icon.
        row = new NetworkAdapter(client, Collections.singletonList(new JSONObject().put("", "Home Wi-Fi")), false).getView(0, null, client.networkSpinner);
        assertEquals("Home Wi-Fi", ((TextView) row.findViewById(R.id.network_textview)).getText().toString());
        assertEquals("Home Wi-Fi", ((TextView) row.findViewById(R.id.networks)).getText().toString());
        assertEquals(R.drawable.ic_wifi, shadowOf(((ImageView) row.findViewById(R.id.network_icon)).getDrawable()).getCreatedFromResId());
    }
}
