// Stand-in for Play services' Google sign-in client (a sign-in service: not rebuilt); its sign-in intent opens the sign-in screen's stand-in.
package a7;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;

public class a_2 {
    public final Activity activity;
    public final Object options;

    public a_2(Activity activity, Object options) {
        this.activity = activity;
        this.options = options;
    }

    /** The intent that starts the sign-in; its screen answers with the account a test has set, or none. */
    public Intent a() {
        return new Intent(activity, SignInHubActivity.class);
    }
}
