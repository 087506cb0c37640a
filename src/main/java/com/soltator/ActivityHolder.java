/*
 * Holds the singleton component and its activity-retained component, both fixed at construction,
 * plus a mutable activity field that starts null and is never assigned in this class.
 */
package com.soltator;

import android.app.Activity;

public final class ActivityHolder implements vq.a_2 {
    public Activity activity;
    public final DaggerMyApplication_HiltComponents_SingletonC.ActivityRetainedCImpl sessionManager;
    public final DaggerMyApplication_HiltComponents_SingletonC tracker;

    public ActivityHolder(DaggerMyApplication_HiltComponents_SingletonC tracker, DaggerMyApplication_HiltComponents_SingletonC.ActivityRetainedCImpl sessionManager) {
        this.tracker = tracker;
        this.sessionManager = sessionManager;
    }
}
