// Stand-in for Play services' sign-in store (a sign-in service: not rebuilt): the last options and account signed in with; none on a device without Play services.
package signin;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

public final class SignInStore {
    private static SignInStore instance;
    public GoogleSignInOptions savedOptions;
    public GoogleSignInAccount savedAccount;

    public static synchronized SignInStore getInstance(Context context) {
        if (instance == null) {
            instance = new SignInStore();
        }
        return instance;
    }
}
