// Stand-in for Play services' GoogleAuthUtil (sign-in services are not rebuilt): no token is ever issued here.
package s6;

import android.accounts.Account;
import android.content.Context;

import java.io.IOException;

public final class b_2 {
    private b_2() {
    }

    /** getToken: Google's token for the account; the stand-in has no Google sign-in, so it fails. */
    public static String j(Context context, Account account) throws IOException {
        throw new IOException("Google sign-in is not available");
    }
}
