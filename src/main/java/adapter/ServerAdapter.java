package adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import dev.master.madeen5g.core3.R;

import java.io.InputStream;
import java.util.ArrayList;

import strings.StringDecoder;

public class ServerAdapter extends ArrayAdapter<String[]> {
  public Context context;

  public ServerAdapter(Context context, ArrayList<String[]> servers) {
    super(context, R.layout.server_item, servers);
    this.context = context;
  }

  @Override
  public String[] getItem(int position) {
    return super.getItem(position);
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
    View v = LayoutInflater.from(getContext()).inflate(R.layout.server_item, parent, false);

    TextView type = v.findViewById(R.id.type);
    TextView country = v.findViewById(R.id.servers);
    TextView vpnname = v.findViewById(R.id.server_textview);
    ImageView ev_icon = v.findViewById(R.id.server_icon);

    country.setText(super.getItem(position)[0]);
    vpnname.setText(context.getString(R.string.app_name));
    if (position == 0) {
      type.setTextColor(Color.parseColor(StringDecoder.decrypt("", "")));
      type.setText(StringDecoder.decrypt("", ""));
      ev_icon.setImageResource(R.drawable.flag_random);
    } else {
      type.setTextColor(getContext().getResources().getColor(R.color.green));
      type.setText(super.getItem(position)[1].split(StringDecoder.decrypt("", ""))[1]);
      String iconName = super.getItem(position)[1].split(StringDecoder.decrypt("", ""))[0];
      try {
        InputStream ims = context.getAssets().open(StringDecoder.decrypt("", "") + iconName);
        Drawable d = Drawable.createFromStream(ims, null);
        ev_icon.setImageDrawable(d);
        if (ims != null) ims.close();
      } catch (Exception ignored) {
        ev_icon.setImageResource(2131231219);
      }
    }
    return v;
  }
}
