// Stand-in for Firebase Messaging's RemoteMessage: a is the message bundle, c its string data once read.
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.Map;

public final class RemoteMessage {
    public final Bundle a;
    public Map<String, String> c;

    public RemoteMessage(Bundle bundle) {
        this.a = bundle;
    }
}
