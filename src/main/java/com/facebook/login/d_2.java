package com.facebook.login;

import android.app.Activity;

/**
 * The support flow's holder of the activity that opens the support page and of the dispatch that
 * follows it.
 */
public final class d_2 {
    public final Activity activity;
    public final Object dispatch;

    public d_2(Activity activity, Object dispatch) {
        this.activity = activity;
        this.dispatch = dispatch;
    }
}
