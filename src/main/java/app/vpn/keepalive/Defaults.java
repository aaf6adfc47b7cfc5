package app.vpn.keepalive;

import strings.StringDecoder;

public class Defaults
{
    public static final int NONE;

    static {
        NONE = 0;
        StringDecoder.decode("","");
    }
}
