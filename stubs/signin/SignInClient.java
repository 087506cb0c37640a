// Stand-in for Play services' sign-in client (a sign-in service: not rebuilt): the options a session signs in with.
package signin;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

public final class SignInClient {
    public final GoogleSignInOptions options;

    public SignInClient(GoogleSignInOptions options) {
        this.options = options;
    }
}
