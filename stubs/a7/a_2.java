// Stand-in for Play services' Google sign-in client (a sign-in service: not rebuilt); its sign-in intent reaches no account picker.
package a7;

import android.app.Activity;
import android.content.Intent;

public class a_2 {
    public final Activity activity;
    public final Object options;

    public a_2(Activity activity, Object options) {
        this.activity = activity;
        this.options = options;
    }

    /** The intent that starts the sign-in; no activity answers it, so no account comes back. */
    public Intent a() {
        return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN").setPackage(activity.getPackageName());
    }
}
