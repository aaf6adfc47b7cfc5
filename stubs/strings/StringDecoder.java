/*
 * Stand-in for the app's string hiding. The first commit hides its own string literals behind these
 * calls, with empty data here; this hands the data back unchanged and decodes nothing.
 */
package strings;

public final class StringDecoder {
    private StringDecoder() {
    }

    public static String decode(String data, String key) {
        return data;
    }

    public static String decrypt(String data, String key) {
        return data;
    }
}
