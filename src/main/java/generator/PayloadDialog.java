package generator;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import app.core.ContextHolder;

import dev.master.madeen5g.core3.R;

/** Builds a payload from a host and a request method and hands it to the holder's callback. */
public class PayloadDialog {
    public ContextHolder holder;
    public final AlertDialog dialog;
    public final EditText hostField;
    public final Spinner methodSpinner;

    public PayloadDialog(Context context) {
        // Null root: the AlertDialog hosts the view, so no parent is given.
        View view = LayoutInflater.from(context).inflate(R.layout.payload_dialog, null);
        hostField = view.findViewById(R.id.payload_host);
        methodSpinner = view.findViewById(R.id.payload_method);
        dialog = new AlertDialog.Builder(context).setView(view).create();
        view.findViewById(R.id.payload_generate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // holder and its callback must be set before the button is pressed. The host is
                // trimmed before the payload is built.
                holder.callback.onPayload(build(methodSpinner.getSelectedItem().toString(), hostField.getText().toString().trim()));
                dialog.dismiss();
            }
        });
    }

    /** The request line and Host header; CONNECT names the host (and port) as its target. */
    public static String build(String method, String host) {
        // Example: GET and example.com give "GET / HTTP/1.1", then "Host: example.com" and a blank
        // line. CONNECT with example.com:443 uses example.com:443 as the target.
        String target = method.equals("CONNECT") ? host : "/";
        return method + " " + target + " HTTP/1.1\r\nHost: " + host + "\r\n\r\n";
    }
}
