// Stand-in for Firebase Messaging's RemoteMessage: a is the message bundle, c its string data once read, q0() its notification part.
package com.google.firebase.messaging;

import android.os.Bundle;

import androidx.collection.ArrayMap;

public final class RemoteMessage {
    public final Bundle a;
    public ArrayMap<String, String> c;

    public RemoteMessage(Bundle bundle) {
        this.a = bundle;
    }

    /** @return the notification part, or null when the message carries none. */
    public Notification q0() {
        String body = a.getString("gcm.notification.body");
        return body == null ? null : new Notification(body);
    }

    /** The notification part of a message: a is its body text. */
    public static final class Notification {
        public final String a;

        public Notification(String body) {
            this.a = body;
        }
    }
}
