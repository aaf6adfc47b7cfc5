package vpncore;

/** Connection states; VPNService reads CONNECTED and DISCONNECTED by ordinal (0 and 9). */
public enum DialogStyle {
    CONNECTED,
    WAIT,
    CONNECTING,
    NOT_CONNECTED,
    START,
    STOP,
    PAUSED,
    /**
     * The fillers keep DISCONNECTED at ordinal 9, and stored levels are ordinals, so keep this
     * order.
     */
    FILLER_7,
    FILLER_8,
    DISCONNECTED
}
