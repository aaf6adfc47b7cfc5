/*
 * Stand-in for the push host's message: built from the extras of the intent that delivers it.
 */
package com.google.firebase.messaging;

import android.os.Bundle;

public class RemoteMessage {
    public final Bundle data;

    public RemoteMessage(Bundle data) {
        this.data = data;
    }

    /** The notification part, or null when the message carries none. */
    public Notification getNotification() {
        // Firebase reads notifications from prefixed keys, not plain title/body.
        String title = data.getString("title");
        String body = data.getString("body");
        return title == null && body == null ? null : new Notification(title, body);
    }

    public static class Notification {
        private final String title;
        private final String body;

        public Notification(String title, String body) {
            this.title = title;
            this.body = body;
        }

        public String getTitle() {
            return title;
        }

        public String getBody() {
            return body;
        }
    }
}
