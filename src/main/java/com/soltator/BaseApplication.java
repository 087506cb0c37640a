/*
 * Restores a saved OAuth session at startup. After the base startup work, it reads the token,
 * refresh token and expiry from the "supervolley" preferences and hands them to AccountSession.
 */
package com.soltator;

import android.content.SharedPreferences;

import com.soltator.restmanager.jsonModels.OAuth;
import app.http.AccountSession;

public class BaseApplication extends CoreApplication {
    /**
     * Reads CoreApplication.instance, so it works only after CoreApplication.onCreate has run; the
     * super.onCreate call below ensures that.
     */
    public static SharedPreferences getSupervolleyPreferences() {
        CoreApplication coreApplication = CoreApplication.instance;
        return coreApplication.getSharedPreferences("supervolley", 0);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Only the access token's presence is checked: a missing refresh token reads as null and a
        // missing expiry as 0.
        if (getSupervolleyPreferences().contains("oauth_token")) {
            String token = getSupervolleyPreferences().getString("oauth_token", null);
            String refreshToken = getSupervolleyPreferences().getString("refresh_token", null);
            long expirationSeconds = getSupervolleyPreferences().getLong("token_expires", 0L);
            AccountSession.storeToken(new OAuth(token, refreshToken, expirationSeconds));
        }
    }
}
