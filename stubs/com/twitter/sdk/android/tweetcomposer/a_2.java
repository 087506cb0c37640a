// Stand-in for Twitter Kit's tweet composer controller under its obfuscated name: its view (a); b_2 hears the send.
package com.twitter.sdk.android.tweetcomposer;

public class a_2 {
    public final ComposerView a;

    public a_2(ComposerView view) {
        this.a = view;
    }

    /** The composer's callbacks: a(text) sends the tweet. */
    public interface b_2 {
        void a(String text);
    }
}
