// Stand-in for Play services' GoogleAuthUtil (a sign-in service: not rebuilt): without Play services no token is cached to clear, and none can be had.
package authtoken;

import android.accounts.Account;
import android.content.Context;

import java.io.IOException;

public final class TokenUtil {
    public static void clearToken(Context context, String token) throws AuthTokenException, IOException {
        if (token == null) {
            throw new AuthTokenException("No token");
        }
    }

    /** The account's sign-in token: without Play services none can be had, so this always refuses. */
    public static String getToken(Context context, Account account) throws AuthTokenException, IOException {
        throw new AuthTokenException("No Google sign-in on this device");
    }
}
