// Stand-in for the Facebook app's login screen, which the Facebook SDK's login opens first (a sign-in service: not rebuilt):
// it shows nothing and answers at once, signed in as the account a test has set (signedIn), cancelled by the user otherwise.
package com.facebook.katana;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;

import backend.GraphServer;

public class ProxyAuth extends Activity {
    /** The Facebook account the app signs in (id, name, first_name, last_name, email, locale); only a test sets it. */
    public static JsonObject signedIn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (signedIn != null) {
            // the token, the permissions asked for, and whose token it is (the user id in the signed request's payload)
            JsonObject user = new JsonObject();
            user.add("user_id", signedIn.get("id"));
            Intent answer = new Intent()
                    .putExtra("access_token", GraphServer.issueToken(signedIn))
                    .putExtra("expires_in", "3600")
                    .putExtra("granted_scopes", getIntent().getStringExtra("scope"))
                    .putExtra("signed_request", "stand-in." + Base64.encodeToString(user.toString().getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP))
                    .putExtra("e2e", getIntent().getStringExtra("e2e"));
            setResult(RESULT_OK, answer);
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
