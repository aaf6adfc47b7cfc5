/*
 * Stand-in for the app's cipher of its bundled config and profile fields: the text is handed back
 * unchanged. It also holds the socket filter that the VPN service points at its protect().
 */
package app.core;

import java.net.Socket;

public final class CipherUtil {
    public static SocketFilter socketFilter;

    private CipherUtil() {
    }

    public interface SocketFilter {
        boolean accept(Socket s);
    }

    public static String encrypt(String text) {
        return text;
    }

    public static String decrypt(String text) {
        return text;
    }
}
