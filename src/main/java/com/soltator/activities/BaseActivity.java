package com.soltator.activities;

import android.content.SharedPreferences;

import app.analytics.event.Analytics;
import app.misc.EventTracker;
import app.ui.ComponentInjectedActivity;

/**
 * Base of the injected screens. The activity component fills these fields when the context
 * becomes available, before onCreate; screens read them under the names they use.
 */
public abstract class BaseActivity extends ComponentInjectedActivity {

    /** The app's shared preferences (CoreApplication.getWineListPreferences). */
    public SharedPreferences preferences;

    /** The app's analytics front; tracker and analyticsTracker hold the same instance. */
    public Analytics analytics;
    public Analytics tracker;
    public Analytics analyticsTracker;

    /** The experiment tracker that feature switches and smart order weights are read from. */
    public EventTracker analysis;

    /** The background job queue. */
    public y4.m_2 jobManager;

    /** The activity component that injects this screen, as the screens' own bases ask for it. */
    public final Object getComponent() {
        return generatedComponent();
    }

    /**
     * Called after starting an activity that opens over this one, so the screen behind it is
     * blurred until it resumes.
     */
    public final void onActivityLaunched() {
        refresh();
    }
}
