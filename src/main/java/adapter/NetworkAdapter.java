package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import dev.master.madeen5g.core3.R;

import java.util.List;

import strings.StringDecoder;

import org.json.JSONObject;

import app.core.PrefStore;

public class NetworkAdapter extends ArrayAdapter<JSONObject> {
  public Context context;
  public List<JSONObject> networks;



  public NetworkAdapter(Context context, List<JSONObject> networks, boolean hasSetting) {
    super(context, R.layout.network_item, networks);
    this.networks = networks;
    this.context = context;
    new PrefStore(context);
  }

  @Override
  public int getCount() {
    return this.networks.size();
  }

  @Override
  public JSONObject getItem(int position) {
    return networks.get(position);
  }

  @Override
  public int getPosition(JSONObject item) {
    return super.getPosition(item);
  }

  @Override
  public View getDropDownView(int position, View convertView, ViewGroup parent) {
    return bindView(position, parent);
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    return bindView(position, parent);
  }

  public View bindView(int position, ViewGroup parent) {
    View v = LayoutInflater.from(context).inflate(R.layout.network_item, parent, false);
    TextView ev_text_view = v.findViewById(R.id.network_textview);
    TextView ev_network_type = v.findViewById(R.id.networks);
    ImageView ev_icon = v.findViewById(R.id.network_icon);
    try {
        JSONObject network_item = networks.get(position);
        ev_text_view.setText(network_item.getString(StringDecoder.decrypt("", "")));
        ev_network_type.setText(network_item.getString(StringDecoder.decrypt("", "")));
        String netName = network_item.getString(StringDecoder.decrypt("", "")).toLowerCase();
        if (netName.contains(StringDecoder.decrypt("", ""))) {

          ev_icon.setImageResource(R.drawable.ic_wifi);

        } else if (netName.contains(StringDecoder.decrypt("", ""))) {

          ev_icon.setImageResource(R.drawable.ic_etisalat);

        } else if (netName.contains(StringDecoder.decrypt("", ""))) {

          ev_icon.setImageResource(R.drawable.ic_du);

        } else if (netName.contains(StringDecoder.decrypt("", ""))) {

          ev_icon.setImageResource(2131231303);

        } else if (netName.contains(StringDecoder.decrypt("", ""))) {

          ev_icon.setImageResource(R.drawable.ic_stc);

        } else if (netName.contains(StringDecoder.decrypt("", ""))) {

          ev_icon.setImageResource(R.drawable.ic_mobily);

        } else if (netName.contains(StringDecoder.decrypt("", "")) || netName.contains(StringDecoder.decrypt("", ""))) {

          ev_icon.setImageResource(2131231296);

        } else if (netName.contains(StringDecoder.decrypt("", ""))) {

          ev_icon.setImageResource(2131231297);

        } else if (netName.contains(StringDecoder.decrypt("", ""))) {

          ev_icon.setImageResource(2131231245);
        } else if (netName.contains(StringDecoder.decrypt("", ""))) {

          ev_icon.setImageResource(R.drawable.ic_dhiraagu);

        } else if (netName.contains(StringDecoder.decrypt("", ""))) {

          ev_icon.setImageResource(R.drawable.ic_lebera);

        } else if (netName.contains(StringDecoder.decrypt("", ""))) {

          ev_icon.setImageResource(2131231216);

        } else if (netName.contains(StringDecoder.decrypt("", ""))) {

          ev_icon.setImageResource(R.drawable.ic_robi);

        } else if (netName.contains(StringDecoder.decrypt("", ""))) {

          ev_icon.setImageResource(2131231152);

        } else if (netName.contains(StringDecoder.decrypt("", ""))) {

          ev_icon.setImageResource(2131231178);

        } else if (netName.contains(StringDecoder.decrypt("", ""))) {

          ev_icon.setImageResource(R.drawable.ic_starhub);

        } else if (netName.contains(StringDecoder.decrypt("", ""))) {

          ev_icon.setImageResource(R.drawable.ic_imagin);

        } else if (netName.contains(StringDecoder.decrypt("", ""))) {
          ev_icon.setImageResource(R.drawable.ic_whatsapp);
        } else if (netName.contains(StringDecoder.decrypt("", ""))) {
          ev_icon.setImageResource(R.drawable.ic_facebook);
        } else if (netName.contains(StringDecoder.decrypt("", ""))) {
          ev_icon.setImageResource(R.drawable.ic_twitter);
        } else if (netName.contains(StringDecoder.decrypt("", ""))) {
          ev_icon.setImageResource(R.drawable.ic_youtube);
        } else if (netName.contains(StringDecoder.decrypt("", ""))) {
          ev_icon.setImageResource(R.drawable.ic_wechat);
        } else if (netName.contains(StringDecoder.decrypt("", ""))) {
          ev_icon.setImageResource(R.drawable.ic_netflix);
        } else if (netName.contains(StringDecoder.decrypt("", ""))) {
          ev_icon.setImageResource(R.drawable.ic_tiktok);
        } else if (netName.contains(StringDecoder.decrypt("", ""))) {
          ev_icon.setImageResource(R.drawable.ic_bkash);
        } else if (netName.contains(StringDecoder.decrypt("", ""))) {
          ev_icon.setImageResource(R.drawable.ic_deezer);
        } else if (netName.contains(StringDecoder.decrypt("", ""))) {
          ev_icon.setImageResource(R.drawable.ic_etisalat);
        } else if (netName.contains(StringDecoder.decrypt("", ""))) {
          ev_icon.setImageResource(R.drawable.ic_friendi);
        } else if (netName.contains(StringDecoder.decrypt("", ""))) {
          ev_icon.setImageResource(2131231195);
        } else if (netName.contains(StringDecoder.decrypt("", ""))) {
          ev_icon.setImageResource(R.drawable.ic_grameenphone);
        } else if (netName.contains(StringDecoder.decrypt("", ""))) {
          ev_icon.setImageResource(R.drawable.ic_imo);
        } else if (netName.contains(StringDecoder.decrypt("", ""))) {
          ev_icon.setImageResource(R.drawable.ic_instagram);
        } else if (netName.contains(StringDecoder.decrypt("", ""))) {
          ev_icon.setImageResource(2131231214);
        } else if (netName.contains(StringDecoder.decrypt("", ""))) {
          ev_icon.setImageResource(R.drawable.ic_jazz);
        } else if (netName.contains(StringDecoder.decrypt("", ""))) {
          ev_icon.setImageResource(R.drawable.ic_messanger);
        } else if (netName.contains(StringDecoder.decrypt("", ""))) {
          ev_icon.setImageResource(R.drawable.ic_mobitel);
        } else if (netName.contains(StringDecoder.decrypt("", ""))) {
          ev_icon.setImageResource(R.drawable.ic_mtn);
        } else if (netName.contains(StringDecoder.decrypt("", ""))) {
          ev_icon.setImageResource(R.drawable.ic_omantel);
        } else if (netName.contains(StringDecoder.decrypt("", ""))) {
          ev_icon.setImageResource(R.drawable.ic_drago);
        } else if (netName.contains(StringDecoder.decrypt("", ""))) {
          ev_icon.setImageResource(2131231253);
        } else if (netName.contains(StringDecoder.decrypt("", ""))) {
          ev_icon.setImageResource(R.drawable.ic_singtel);
        } else if (netName.contains(StringDecoder.decrypt("", ""))) {
          ev_icon.setImageResource(2131231270);
        } else if (netName.contains(StringDecoder.decrypt("", ""))) {
          ev_icon.setImageResource(2131231271);
        } else if (netName.contains(StringDecoder.decrypt("", ""))) {
          ev_icon.setImageResource(R.drawable.ic_telenor);
        } else if (netName.contains(StringDecoder.decrypt("", ""))) {
          ev_icon.setImageResource(R.drawable.ic_teletalk);
        } else if (netName.contains(StringDecoder.decrypt("", ""))) {
          ev_icon.setImageResource(R.drawable.ic_virgin);
        } else if (netName.contains(StringDecoder.decrypt("", ""))) {
          ev_icon.setImageResource(2131231294);
        } else if (netName.contains(StringDecoder.decrypt("", ""))) {
          ev_icon.setImageResource(R.drawable.ic_viva_kuwait);
        } else if (netName.contains(StringDecoder.decrypt("", ""))) {
          ev_icon.setImageResource(R.drawable.ic_wifi);
        } else if (netName.contains(StringDecoder.decrypt("", ""))) {
          ev_icon.setImageResource(R.drawable.ic_your_freedom);
        } else if (netName.contains(StringDecoder.decrypt("", ""))) {
          ev_icon.setImageResource(R.drawable.ic_zee);
        } else if (netName.contains(StringDecoder.decrypt("", ""))) {
          ev_icon.setImageResource(R.drawable.ic_zong);
        } else if (netName.contains(StringDecoder.decrypt("", ""))) {
          ev_icon.setImageResource(R.drawable.ic_banglalink);
        } else if (netName.contains(StringDecoder.decrypt("", ""))) {
          ev_icon.setImageResource(R.drawable.ic_gp);
        } else if (netName.contains(StringDecoder.decrypt("", ""))) {
          ev_icon.setImageResource(R.drawable.ic_dst);
        } else if (netName.contains(StringDecoder.decrypt("", ""))) {
          ev_icon.setImageResource(2131231193);
        } else if (netName.contains(StringDecoder.decrypt("", ""))) {
          ev_icon.setImageResource(R.drawable.ic_flexi);
        } else if (netName.contains(StringDecoder.decrypt("", ""))) {
          ev_icon.setImageResource(R.drawable.ic_gmail);
        } else if (netName.contains(StringDecoder.decrypt("", ""))) {
          ev_icon.setImageResource(R.drawable.ic_likee);
        } else if (netName.contains(StringDecoder.decrypt("", ""))) {
          ev_icon.setImageResource(R.drawable.ic_nogod);
        } else if (netName.contains(StringDecoder.decrypt("", ""))) {
          ev_icon.setImageResource(2131231250);
        } else if (netName.contains(StringDecoder.decrypt("", ""))) {
          ev_icon.setImageResource(R.drawable.ic_progresif);
        } else if (netName.contains(StringDecoder.decrypt("", ""))) {
          ev_icon.setImageResource(R.drawable.ic_snapchat);
        } else if (netName.contains(StringDecoder.decrypt("", ""))) {
          ev_icon.setImageResource(R.drawable.ic_starhub);
        } else if (netName.contains(StringDecoder.decrypt("", ""))) {
          ev_icon.setImageResource(R.drawable.ic_uber);
        } else if (netName.contains(StringDecoder.decrypt("", ""))) {
          ev_icon.setImageResource(R.drawable.ic_unfone);
        } else if (netName.contains(StringDecoder.decrypt("", ""))) {
          ev_icon.setImageResource(2131231288);
        } else if (netName.contains(StringDecoder.decrypt("", ""))) {
          ev_icon.setImageResource(R.drawable.ic_video_game);
        } else if (netName.contains(StringDecoder.decrypt("", ""))) {
          ev_icon.setImageResource(R.drawable.ic_zoom);
        } else if (netName.contains(StringDecoder.decrypt("", ""))) {
          ev_icon.setImageResource(R.drawable.ic_stream);
        } else if (netName.contains(StringDecoder.decrypt("", ""))) {
          ev_icon.setImageResource(R.drawable.ic_nos);
        } else if (netName.contains(StringDecoder.decrypt("", ""))) {
          ev_icon.setImageResource(R.drawable.ic_soundcloud);
        } else if (netName.contains(StringDecoder.decrypt("", ""))) {
          ev_icon.setImageResource(R.drawable.ic_vinaphone);
        } else if (netName.contains(StringDecoder.decrypt("", ""))) {
          ev_icon.setImageResource(2131231262);
        } else if (netName.contains(StringDecoder.decrypt("", ""))) {
          ev_icon.setImageResource(R.drawable.ic_starhub);
        } else if (netName.contains(StringDecoder.decrypt("", ""))) {
          ev_icon.setImageResource(R.drawable.ic_alo);
        } else if (netName.contains(StringDecoder.decrypt("", ""))) {
          ev_icon.setImageResource(R.drawable.ic_du);
        } else if (netName.contains(StringDecoder.decrypt("", ""))) {
          ev_icon.setImageResource(R.drawable.ic_starhub);
        } else if (netName.contains(StringDecoder.decrypt("", ""))) {
          ev_icon.setImageResource(R.drawable.ic_batelco);
        } else {
          ev_icon.setImageResource(2131231219);
        }
    } catch (Exception ignored) {
    }
    return v;
  }
}
