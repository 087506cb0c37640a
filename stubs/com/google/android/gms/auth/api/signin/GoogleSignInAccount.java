// Stand-in for Play services' signed-in Google account (a sign-in service: not rebuilt): its id, token, email, name, picture and expiry.
package com.google.android.gms.auth.api.signin;

import android.accounts.Account;
import android.net.Uri;

public final class GoogleSignInAccount {
    /** The id. */
    public String c;
    /** The id token. */
    public String d;
    /** The email address. */
    public String q;
    /** The display name. */
    public String x;
    /** The photo. */
    public Uri y;
    /** When the sign-in expires, in seconds since the epoch. */
    public long K1;

    /** The account of the email address. */
    public Account P() {
        return q == null ? null : new Account(q, "com.google");
    }
}
