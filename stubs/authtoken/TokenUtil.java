// Stand-in for Play services' GoogleAuthUtil (a sign-in service: not rebuilt): without Play services no token is cached to clear, and
// only the account a test has signed in (GoogleSignIn's a_2.signedIn) has one.
package authtoken;

import android.accounts.Account;
import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import java.io.IOException;

public final class TokenUtil {
    public static void clearToken(Context context, String token) throws AuthTokenException, IOException {
        if (token == null) {
            throw new AuthTokenException("No token");
        }
    }

    /** The account's sign-in token: the id token of the account a test has signed in; any other is refused. */
    public static String getToken(Context context, Account account) throws AuthTokenException, IOException {
        GoogleSignInAccount signedIn = com.google.android.gms.auth.api.signin.a_2.signedIn;
        if (signedIn == null || account == null || !account.name.equals(signedIn.q)) {
            throw new AuthTokenException("No Google sign-in on this device");
        }
        return signedIn.d;
    }
}
