package com.soltator;

import android.app.Activity;

/**
 * Holds the two objects passed at construction. activity stays null until a caller assigns it.
 */
public final class ActivityHolder implements vq.a_2 {
    public Activity activity;
    public final ActivityRetainedComponent sessionManager;
    public final ShoppingCartFragmentEntryPoint tracker;

    public ActivityHolder(ShoppingCartFragmentEntryPoint tracker, ActivityRetainedComponent sessionManager) {
        this.tracker = tracker;
        this.sessionManager = sessionManager;
    }
}
