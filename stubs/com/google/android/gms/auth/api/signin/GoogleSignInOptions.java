// Stand-in for Play services' Google sign-in options (a sign-in service: not rebuilt): account, scopes and what is requested.
package com.google.android.gms.auth.api.signin;

import android.accounts.Account;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class GoogleSignInOptions {
    /** The default sign-in. */
    public static final GoogleSignInOptions O1 = new GoogleSignInOptions(null, false, false, null, new HashSet<>());
    /** The email scope. */
    public static final String P1 = "email";
    /** The profile scope. */
    public static final String Q1 = "profile";

    /** The account to sign in with, or null for any. */
    public final Account d;
    /** Whether a server auth code is asked for. */
    public final boolean x;
    /** Whether an id token is asked for. */
    public final boolean q;
    /** The server client id of the id token. */
    public final String J1;
    private final Set<Object> scopes;

    GoogleSignInOptions(Account account, boolean serverAuthCodeRequested, boolean idTokenRequested, String serverClientId, Set<Object> scopes) {
        this.d = account;
        this.x = serverAuthCodeRequested;
        this.q = idTokenRequested;
        this.J1 = serverClientId;
        this.scopes = scopes;
    }

    /** The scopes. */
    public List<Object> q0() {
        return new ArrayList<>(scopes);
    }

    /** Builds options from others. */
    public static final class a_2 {
        public final Set<Object> a;
        /** Whether a server auth code is asked for. */
        public boolean b;
        /** Whether the server auth code also grants a refresh token. */
        public boolean c;
        /** Whether an id token is asked for. */
        public boolean d;
        /** The server client id. */
        public String e;
        /** The account. */
        public Account f;

        public a_2(GoogleSignInOptions options) {
            this.a = new HashSet<>(options.scopes);
            this.d = options.q;
            this.e = options.J1;
            this.f = options.d;
        }

        /** Asks for a further scope. */
        public a_2 c(com.google.android.gms.common.api.Scope scope) {
            a.add(scope);
            return this;
        }

        /** Asks for the email address. */
        public a_2 b() {
            a.add(P1);
            return this;
        }

        /** Asks for the profile. */
        public a_2 d() {
            a.add(Q1);
            return this;
        }

        public GoogleSignInOptions a() {
            return new GoogleSignInOptions(f, b, d, e, a);
        }
    }
}
