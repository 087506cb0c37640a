/*
 * Of all the activity lifecycle events, only resume does anything. Every other callback is left
 * empty, so creating, pausing, stopping or destroying an activity reports nothing.
 */
package com.soltator;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Reports each screen the user comes to, by its activity's name, to the application's screen
 * tracking.
 */
public final class AppLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // This runs on every resume, including a return from another screen or from the
        // background, so one screen can be reported many times. CoreApplication.instance must be
        // set before any activity resumes.
        CoreApplication.instance.trackScreen(activity.getClass().getSimpleName());
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
