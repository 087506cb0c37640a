// Stand-in for Play services' Google sign-in screen (a sign-in service: not rebuilt): it shows nothing and answers at once,
// signed in when a test has set the account (a_2.signedIn), cancelled otherwise.
package com.google.android.gms.auth.api.signin.internal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.auth.api.signin.a_2;

public class SignInHubActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (a_2.signedIn != null) {
            setResult(RESULT_OK, new Intent());
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
