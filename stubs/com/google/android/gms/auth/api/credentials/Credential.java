// Stand-in for Play services' Smart Lock credential (a sign-in service: not rebuilt): an account's id, password and account type.
package com.google.android.gms.auth.api.credentials;

import android.net.Uri;

import java.util.List;

public final class Credential {
    /** The id: an email address or a user id. */
    public final String a;
    /** The password, for email accounts. */
    public final String x;
    /** The account type, such as "https://accounts.google.com"; null for email accounts. */
    public final String y;

    public Credential(String id, String name, Uri profilePictureUri, List<?> idTokens, String password,
                      String accountType, String generatedPassword, String givenName) {
        this.a = id;
        this.x = password;
        this.y = accountType;
    }
}
