// Stand-in for Firebase Messaging's connection to its service: a_2 is one intent handed to the service.
package com.google.firebase.messaging;

import android.content.Intent;

public final class c_2 {
    public static final class a_2 {
        public final Intent intent;
        public final n8.m_2<Void> done = new n8.m_2<>();

        public a_2(Intent intent) {
            this.intent = intent;
        }

        /** Marks the intent as handled. */
        public void a() {
            done.d(null);
        }
    }
}
