// Stand-in for Firebase Analytics (firebase-analytics is served, as 24.0.0, but the app logs through its private measurement client under R8's names, a.zzx, which the real class doesn't expose): keeps the logged events in memory instead of sending them.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;
    public final EventRecorder a = new EventRecorder();

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    /** The event log: each event with its name and parameters. */
    public static final class EventRecorder {
        public final List<String> names = new ArrayList<>();
        public final List<Bundle> params = new ArrayList<>();

        public synchronized void zzx(String name, Bundle parameters) {
            names.add(name);
            params.add(parameters);
        }
    }
}
