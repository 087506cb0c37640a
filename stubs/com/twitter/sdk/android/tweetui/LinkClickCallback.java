// Stand-in for Twitter Kit's link click listener of a tweet view.
package com.twitter.sdk.android.tweetui;

public interface LinkClickCallback {
    void onLinkClick();
}
