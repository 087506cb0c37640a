// Stand-in for Firebase Messaging's token store: tokens kept in shared preferences, one entry per app and scope.
package com.google.firebase.messaging;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public final class a_2 {
    public final SharedPreferences a;

    public a_2(Context context) {
        this.a = context.getSharedPreferences("com.google.firebase.messaging.tokens", Context.MODE_PRIVATE);
    }

    /** @return the preference key of the token for this app and scope. */
    public String a(String id, String scope) {
        return id + "|" + scope;
    }

    /** One stored token: a is the token. */
    public static final class a_3 {
        public final String a;
        public final String appVersion;
        public final long timestamp;

        a_3(String token, String appVersion, long timestamp) {
            this.a = token;
            this.appVersion = appVersion;
            this.timestamp = timestamp;
        }

        /** @return the entry as stored, or null when it can't be written. */
        public static String a(String token, String appVersion, long timestamp) {
            try {
                return new JSONObject().put("token", token).put("appVersion", appVersion).put("timestamp", timestamp).toString();
            } catch (JSONException e) {
                return null;
            }
        }

        /** @return the stored entry read back, or null when there is none. */
        public static a_3 b(String stored) {
            if (stored == null) {
                return null;
            }
            try {
                JSONObject json = new JSONObject(stored);
                return new a_3(json.getString("token"), json.optString("appVersion"), json.optLong("timestamp"));
            } catch (JSONException e) {
                return null;
            }
        }
    }
}
