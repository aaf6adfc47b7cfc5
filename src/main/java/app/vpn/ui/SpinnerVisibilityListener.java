package app.vpn.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import master.ds.app.activities.OpenVPNClient;

public class SpinnerVisibilityListener implements AdapterView.OnItemSelectedListener {
    public final LinearLayout lowerLayout;
    public final LinearLayout upperLayout;

    public SpinnerVisibilityListener(OpenVPNClient client, LinearLayout upperLayout, LinearLayout lowerLayout) {
        this.upperLayout = upperLayout;
        this.lowerLayout = lowerLayout;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
        if (pos == 0 || pos == 2) {
            this.upperLayout.setVisibility(View.VISIBLE);
            this.lowerLayout.setVisibility(View.GONE);
        } else if (pos == 1) {
            this.upperLayout.setVisibility(View.GONE);
            this.lowerLayout.setVisibility(View.VISIBLE);
        } else if (pos == 3 || pos == 4) {
            this.upperLayout.setVisibility(View.VISIBLE);
            this.lowerLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {}
}
