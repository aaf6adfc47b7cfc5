package app.vpn.ui;

import android.content.DialogInterface;
import android.os.Process;

import master.ds.app.activities.OpenVPNClient;

public final class ExitConfirmListener implements DialogInterface.OnClickListener {
    public final OpenVPNClient activity;

    public ExitConfirmListener(OpenVPNClient openVPNClient) {
        this.activity = openVPNClient;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        Process.killProcess(Process.myPid());
        System.exit(0);
        this.activity.finish();
    }
}
