/*
 * Runs the main screen, which lists stored profiles, servers and networks and starts or stops the
 * engine that the selected profile's mode names. onCreate finds the views, wires the listeners,
 * fills the spinners and registers state and byte-count callbacks with DialogHelper; onDestroy
 * unregisters those same listener objects. connect() is the toggle: if a session is active it
 * stops every engine, otherwise it stores the selected profile as the config, obtains VPN consent
 * if the system asks for it, then calls startEngine. The stored config, connectionMode and the
 * inputs array are the shared state between these paths.
 */
package master.ds.app.activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.VpnService;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import adapter.NetworkAdapter;
import adapter.ServerAdapter;

import app.core.CipherUtil;
import app.core.PrefStore;
import app.core.TrafficStats;
import app.vpn.ui.AddProfileListener;
import app.vpn.ui.ByteCountListener;
import app.vpn.ui.CheckChangeListener;
import app.vpn.ui.ConnectButtonListener;
import app.vpn.ui.ConnectStateListener;
import app.vpn.ui.DeleteProfileListener;
import app.vpn.ui.ElapsedTimeTask;
import app.vpn.ui.ExitConfirmListener;
import app.vpn.ui.ProfileStorageActivity;
import app.vpn.ui.SaveProfileListener;
import app.vpn.ui.SpinnerVisibilityListener;

import dev.master.madeen5g.core3.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import master.ds.app.service.SSHService;
import master.ds.app.service.UDPService;
import master.ds.app.service.VPNService;
import master.vpn.app.openconnect.core.OpenVpnService;
import master.vpn.app.openconnect.core.VpnStatsMonitor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import strings.StringDecoder;

import tunnel.TunnelSession;

import vpncore.DialogHelper;

import widget.CircularProgressView;

public class OpenVPNClient extends ProfileStorageActivity {
    public final Handler uiHandler = new Handler(Looper.getMainLooper());
    /**
     * Taken from the selected profile in updateProfileView; startEngine maps 0 to VPNService, 1 to
     * UDPService, 2 to OpenVpnService, 3 and 4 to SSHService and 5 to an in-process TunnelSession.
     */
    public int connectionMode;
    public PrefStore config;
    public TextView statusText;
    public TextView timerText;
    public TextView byteCountInText;
    public TextView byteCountOutText;
    public CircularProgressView progressBar;
    public Spinner profileSpinner;
    public Spinner serverSpinner;
    public Spinner networkSpinner;
    public EditText payloadInput;
    public List<String> profileNames = new ArrayList<>();
    /**
     * Every view that edits or selects a profile; they are disabled together while a session is
     * active.
     */
    public View[] inputs;
    /**
     * Created at most once, by onConnected, and cancelled in onDestroy.
     */
    public Timer timer;
    public TunnelSession tunnelSession;
    public VpnStatsMonitor statsMonitor;
    public ConnectStateListener stateListener;
    /**
     * Held in fields so onDestroy can unregister the same instances that onCreate registered.
     */
    public ByteCountListener byteCountListener;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_main);
        config = new PrefStore(this);
        statusText = findViewById(R.id.status_text);
        timerText = findViewById(R.id.timer_text);
        byteCountInText = findViewById(R.id.bytes_in_text);
        byteCountOutText = findViewById(R.id.bytes_out_text);
        progressBar = findViewById(R.id.progress_bar);
        profileSpinner = findViewById(R.id.profile_spinner);
        serverSpinner = findViewById(R.id.server_spinner);
        networkSpinner = findViewById(R.id.network_spinner);
        payloadInput = findViewById(R.id.payload_input);

        // The switch goes to the connect and delete listeners rather than into inputs, so it is
        // not disabled with them.
        Switch enableSwitch = findViewById(R.id.enable_switch);
        findViewById(R.id.connect_button).setOnClickListener(new ConnectButtonListener(this, enableSwitch));
        findViewById(R.id.delete_button).setOnClickListener(new DeleteProfileListener(this, enableSwitch));
        findViewById(R.id.add_button).setOnClickListener(new AddProfileListener(this));
        findViewById(R.id.new_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openEditor(false);
            }
        });
        findViewById(R.id.edit_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openEditor(true);
            }
        });
        CheckBox defaultHost = findViewById(R.id.default_host_check);
        defaultHost.setOnCheckedChangeListener(new CheckChangeListener(this, findViewById(R.id.host_input), findViewById(R.id.port_input)));
        profileSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                updateProfileView();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // Built only after every view has been found; setInputsEnabled calls setEnabled on each
        // element, so a missing view here would throw.
        inputs = new View[]{profileSpinner, serverSpinner, networkSpinner, payloadInput, defaultHost,
                findViewById(R.id.add_button), findViewById(R.id.new_button), findViewById(R.id.edit_button),
                findViewById(R.id.delete_button)};

        // Servers and profiles are loaded before updateProfileView, which reads the profile
        // spinner's selection and would find nothing without an adapter.
        loadServers();
        loadProfileList();
        updateProfileView();
        stateListener = new ConnectStateListener(this);
        byteCountListener = new ByteCountListener(this, TrafficStats.getInstance().getStats());
        DialogHelper.addStateCallback(stateListener);
        DialogHelper.addByteCountCallback(byteCountListener);
        // Sets the inputs' enabled state at start, so a screen opened while a session is already
        // active starts locked.
        handleStateNotice();
    }

    @Override
    protected void onDestroy() {
        // Unregistering first keeps DialogHelper from calling into this destroyed activity.
        DialogHelper.removeStateCallback(stateListener);
        DialogHelper.removeByteCountCallback(byteCountListener);
        if (timer != null) {
            timer.cancel();
        }
        if (statsMonitor != null) {
            statsMonitor.release();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back asks for confirmation: ExitConfirmListener handles OK, and cancel only closes the
        // dialog.
        new AlertDialog.Builder(this)
                .setTitle(R.string.app_name)
                .setPositiveButton(android.R.string.ok, new ExitConfirmListener(this))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /** The server and network choices of the stored config. */
    public void loadServers() {
        // No stored config leaves both spinners untouched.
        JSONObject cfg = readConfig();
        if (cfg == null) {
            return;
        }
        try {
            JSONArray servers = cfg.getJSONArray(StringDecoder.decode("", ""));
            ArrayList<String[]> serverList = new ArrayList<>();
            for (int i = 0; i < servers.length(); i++) {
                JSONObject server = servers.getJSONObject(i);
                // Each server object becomes a pair of two of its strings for ServerAdapter.
                serverList.add(new String[]{server.getString(StringDecoder.decode("", "")), server.getString(StringDecoder.decode("", ""))});
            }
            serverSpinner.setAdapter(new ServerAdapter(this, serverList));
            JSONArray networks = cfg.getJSONArray(StringDecoder.decode("", ""));
            List<JSONObject> networkList = new ArrayList<>();
            for (int i = 0; i < networks.length(); i++) {
                networkList.add(networks.getJSONObject(i));
            }
            networkSpinner.setAdapter(new NetworkAdapter(this, networkList, false));
        } catch (JSONException e) {
            showToast(e.toString());
        }
    }

    public void openEditor(boolean editing) {
        // A new editor view and dialog are built on every call; the editing flag goes to
        // SaveProfileListener with the dialog, so that listener can tell editing from creating and
        // close the dialog.
        View view = getLayoutInflater().inflate(R.layout.profile_editor, null);
        AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setView(view);
        Spinner protocol = view.findViewById(R.id.protocol_spinner);
        // Changing the protocol changes which of the editor's upper and lower layouts
        // SpinnerVisibilityListener shows.
        protocol.setOnItemSelectedListener(new SpinnerVisibilityListener(this, view.findViewById(R.id.upper_layout), view.findViewById(R.id.lower_layout)));
        view.findViewById(R.id.save_button).setOnClickListener(new SaveProfileListener(this,
                view.findViewById(R.id.name_input), view.findViewById(R.id.server_input), view.findViewById(R.id.user_input),
                protocol, view.findViewById(R.id.cert_switch), view.findViewById(R.id.cert_input),
                view.findViewById(R.id.key_input), editing, dialog));
        dialog.show();
    }

    public void loadProfileList() {
        // Cleared first so that reloading after a save or delete does not duplicate names.
        profileNames.clear();
        JSONArray profiles = loadProfiles();
        try {
            // Null profiles leave the list empty; a bad entry ends the loop there, keeping the
            // names read before it.
            for (int i = 0; profiles != null && i < profiles.length(); i++) {
                profileNames.add(profiles.getJSONObject(i).getString(StringDecoder.decode("", "")));
            }
        } catch (JSONException e) {
            showToast(e.toString());
        }
        // The adapter is built on profileNames, so the spinner shows exactly this list.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, profileNames);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        profileSpinner.setAdapter(adapter);
    }

    /** The stored profile that the spinner selects, or null. */
    public JSONObject selectedProfile() {
        // Profiles are read from storage again on each call, so the result follows the latest
        // save.
        JSONArray profiles = loadProfiles();
        int position = profileSpinner.getSelectedItemPosition();
        // With nothing selected the position is -1 and null is returned; optJSONObject also gives
        // null for an out-of-range position or an entry that is not an object.
        return profiles == null || position < 0 ? null : profiles.optJSONObject(position);
    }

    public void updateProfileView() {
        JSONObject profile = selectedProfile();
        if (profile != null) {
            // The payload is stored encrypted and is decrypted into the input field; a profile
            // without a mode gets optInt's default 0, which means VPNService.
            payloadInput.setText(CipherUtil.decrypt(profile.optString(StringDecoder.decode("", ""))));
            connectionMode = profile.optInt(StringDecoder.decode("", ""));
        }
    }

    public void setInputsEnabled(boolean enabled) {
        for (View input : inputs) {
            input.setEnabled(enabled);
        }
    }

    public void handleStateNotice() {
        // Inputs are enabled only while DialogHelper reports no active session.
        setInputsEnabled(!DialogHelper.isActive());
    }

    public void onConnected() {
        // The null check makes repeated connection notices start only one timer, which ticks every
        // 1000 ms beginning at once.
        if (timer == null) {
            timer = new Timer();
            timer.schedule(new ElapsedTimeTask(this), 0, 1000);
        }
    }

    /** Stops the running session, or starts the engine of the selected profile's mode. */
    public static void connect(OpenVPNClient client, boolean start) {
        // An active session makes this call a stop, so one button both connects and disconnects.
        if (DialogHelper.isActive()) {
            client.stopEngines();
            return;
        }
        JSONObject profile = client.selectedProfile();
        if (profile != null) {
            // The selected profile is saved as the config, and the UDP flag is set only for mode
            // 1, before any engine is started.
            client.config.setConfigJson(profile.toString());
            client.config.setUdpMode(profile.optInt(StringDecoder.decode("", "")) == 1);
        }
        // prepare returns an intent when the user has not yet granted VPN consent; the engine then
        // starts from onActivityResult instead.
        Intent permission = VpnService.prepare(client);
        if (permission != null) {
            client.startActivityForResult(permission, 0);
            return;
        }
        client.startEngine(start);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an accepted consent starts the engine, and always with start true, so a start value
        // of false passed to connect is lost on this path; the request code is not checked.
        if (resultCode == RESULT_OK) {
            startEngine(true);
        }
    }

    public void startEngine(boolean start) {
        // The stored UDP flag takes precedence over the mode: e.g. connectionMode 0 with the flag
        // set starts UDPService. A mode outside 0 to 5 starts nothing.
        if (connectionMode == 1 || config.isUdpMode()) {
            startService(new Intent(this, UDPService.class));
        } else if (connectionMode == 0) {
            startService(new Intent(this, VPNService.class));
        } else if (connectionMode == 2) {
            startService(new Intent(this, OpenVpnService.class));
            // The monitor reports the service's received and sent byte counts through DialogHelper
            // once the service is ready; stopEngines and onDestroy release it.
            statsMonitor = new VpnStatsMonitor(this, start) {
                @Override
                public void onServiceReady(OpenVpnService service) {
                    DialogHelper.publishStats(service.stats.rxBytes, service.stats.txBytes);
                }
            };
        } else if (connectionMode == 3 || connectionMode == 4) {
            startService(new Intent(this, SSHService.class));
        } else if (connectionMode == 5) {
            // Mode 5 runs the tunnel inside this activity instead of as a service, so stopEngines
            // has to disconnect it directly.
            tunnelSession = new TunnelSession(this);
            tunnelSession.start();
        }
    }

    /**
     * Releases the monitor and tunnel session and clears their fields so the next connect makes
     * new ones.
     */
    public void stopEngines() {
        if (statsMonitor != null) {
            statsMonitor.release();
            statsMonitor = null;
        }
        if (tunnelSession != null) {
            tunnelSession.disconnect();
            tunnelSession = null;
        }
        // Sends a stop to all four service classes whatever mode was started; stopping one that is
        // not running does nothing.
        for (Class<?> engine : new Class<?>[]{VPNService.class, UDPService.class, OpenVpnService.class, SSHService.class}) {
            stopService(new Intent(this, engine));
        }
    }
}
