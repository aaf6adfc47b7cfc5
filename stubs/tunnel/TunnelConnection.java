/*
 * Stand-in for the engine connection of the mode-5 session (no tunnel can be built here): it keeps
 * its state and reports each change through DialogHelper; it carries no traffic.
 */
package tunnel;

import dev.master.madeen5g.core3.R;

import strings.StringDecoder;

import vpncore.DialogHelper;
import vpncore.DialogStyle;

public class TunnelConnection {
    public DialogStyle state = DialogStyle.NOT_CONNECTED;

    public void connect() {
        report(DialogStyle.CONNECTING);
        report(DialogStyle.CONNECTED);
    }

    public void pause() {
        report(DialogStyle.PAUSED);
    }

    public void resume() {
        report(DialogStyle.CONNECTED);
    }

    public void close() {
        report(DialogStyle.DISCONNECTED);
    }

    private void report(DialogStyle next) {
        state = next;
        DialogHelper.show(StringDecoder.decode("", ""), StringDecoder.decode("", ""), R.string.app_name, next);
    }
}
