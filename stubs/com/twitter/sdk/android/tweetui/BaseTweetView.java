// Stand-in for Twitter Kit's tweet view: d is the callback its link clicks go to, when set.
package com.twitter.sdk.android.tweetui;

import android.content.Context;
import android.widget.LinearLayout;

public class BaseTweetView extends LinearLayout {
    public LinkClickCallback d;

    public BaseTweetView(Context context) {
        super(context);
    }
}
