// Stand-in for Play services' GoogleAuthUtil (a sign-in service: not rebuilt): no token is cached on a device without Play services, so there is none to clear.
package authtoken;

import android.content.Context;

import java.io.IOException;

public final class TokenUtil {
    public static void clearToken(Context context, String token) throws AuthTokenException, IOException {
        if (token == null) {
            throw new AuthTokenException("No token");
        }
    }
}
