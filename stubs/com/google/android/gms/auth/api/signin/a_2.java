// Stand-in for Play services' GoogleSignIn (a sign-in service: not rebuilt): the account a sign-in result intent carries; only a test sets one.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

public final class a_2 {
    /** The Google account a sign-in gives; only a test sets it. */
    public static GoogleSignInAccount signedIn;
    /** The email addresses among that account's contacts at Google, which its token reads; only a test sets them. */
    public static java.util.List<String> contacts = new java.util.ArrayList<>();

    public static n8.l_2<GoogleSignInAccount> a(Intent data) {
        n8.g0_2<GoogleSignInAccount> task = new n8.g0_2<>();
        if (data != null && signedIn != null) {
            task.setResult(signedIn);
        } else {
            task.setException(new e7.b_2(com.google.android.gms.common.api.Status.SIGN_IN_REQUIRED));
        }
        return task;
    }
}
