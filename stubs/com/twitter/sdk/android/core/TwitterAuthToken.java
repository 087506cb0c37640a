// Stand-in for Twitter Kit's TwitterAuthToken (Twitter Kit is not served): the OAuth token and secret of a Twitter session.
package com.twitter.sdk.android.core;

public class TwitterAuthToken {
    /** The token. */
    public final String c;
    /** The token secret. */
    public final String d;

    public TwitterAuthToken(String token, String secret) {
        this.c = token;
        this.d = secret;
    }
}
