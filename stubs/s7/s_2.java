/*
 * Stand-in for the push host's message: built from the extras of the intent that delivers it.
 */
package s7;

import android.os.Bundle;

public class s_2 {
    public final Bundle data;

    public s_2(Bundle data) {
        this.data = data;
    }

    /** The notification part, or null when the message carries none. */
    public Part c() {
        String title = data.getString("title");
        String body = data.getString("body");
        return title == null && body == null ? null : new Part(title, body);
    }

    public static class Part {
        public final String a;
        public final String b;

        public Part(String title, String body) {
            this.a = title;
            this.b = body;
        }
    }
}
