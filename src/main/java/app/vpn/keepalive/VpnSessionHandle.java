package app.vpn.keepalive;

/** What a network monitor keeps alive. */
public interface VpnSessionHandle {
    /**
     * VpnSession clears its paused flag here and resumes its connection.
     */
    void resume();
}
