// Stand-in for Firebase Messaging: no push service, so the registration token is one made for this install.
package com.google.firebase.messaging;

import java.util.UUID;

import n8.l_2;
import n8.o_2;

public final class FirebaseMessaging {
    private static final FirebaseMessaging instance = new FirebaseMessaging();
    private final String token = UUID.randomUUID().toString();

    public static FirebaseMessaging getInstance() {
        return instance;
    }

    public l_2<String> getToken() {
        return o_2.forResult(token);
    }
}
