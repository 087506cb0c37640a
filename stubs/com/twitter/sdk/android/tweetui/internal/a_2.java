// Stand-in for a Twitter Kit tweet media view under its obfuscated name: x is told of each animation step.
package com.twitter.sdk.android.tweetui.internal;

public class a_2 {
    public Listener x;

    public interface Listener {
        void a();
    }
}
