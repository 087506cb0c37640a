// Stand-in for Firebase Messaging (firebase-messaging is served, as 26.0.1, but it needs the default FirebaseApp, which starts only from the project's Firebase settings, which the project doesn't have, and gets its token through Play services and Firebase's servers, which this host lacks): no push service, so the registration token is one made for this install and kept in the token store.
package com.google.firebase.messaging;

import android.app.ActivityThread;
import android.content.Context;
import android.content.pm.PackageManager;

import java.util.UUID;

import n8.l_2;
import n8.o_2;

public final class FirebaseMessaging {
    private static FirebaseMessaging instance;
    /** The token store, made on the first c() call. */
    public static a_2 n;
    /** The application context. */
    public final Context d;
    public final Metadata j;
    public final AutoInit g = new AutoInit();
    private String token;

    public FirebaseMessaging(Context context) {
        this.d = context;
        this.j = new Metadata(context);
    }

    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) {
            instance = new FirebaseMessaging(ActivityThread.currentApplication());
        }
        return instance;
    }

    /** @return the token store kept in the context's preferences. */
    public static synchronized a_2 c(Context context) {
        if (n == null) {
            n = new a_2(context);
        }
        return n;
    }

    /** @return the id of the app whose token is kept. */
    public String d() {
        return "[DEFAULT]";
    }

    /** @return the current token, made once for this install. */
    public synchronized String a() {
        if (token == null) {
            a_2.a_3 stored = a_2.a_3.b(c(d).a.getString(c(d).a(d(), "*"), null));
            token = stored != null ? stored.a : UUID.randomUUID().toString();
        }
        return token;
    }

    public l_2<String> getToken() {
        return o_2.forResult(a());
    }

    /** Takes a new token as the current one. */
    public synchronized void f(String newToken) {
        token = newToken;
    }

    /** The app's version, kept with each stored token. */
    public static final class Metadata {
        private final Context context;

        Metadata(Context context) {
            this.context = context;
        }

        public String a() {
            try {
                return String.valueOf(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode);
            } catch (PackageManager.NameNotFoundException e) {
                return "0";
            }
        }
    }

    /** Whether tokens are made without being asked for. */
    public static final class AutoInit {
        public boolean b() {
            return true;
        }
    }
}
