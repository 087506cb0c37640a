/*
 * Tracks the resumed activity and passes pauses and resumes on to two sets of listeners; it sees
 * these events once it is registered as the application's lifecycle callbacks.
 */
package lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Follows the activities of the app once registered with it: which one is current, and tells its
 * listeners when one pauses or resumes.
 */
public final class AppLifecycle implements Application.ActivityLifecycleCallbacks {
    /**
     * Linked sets keep the registration order for notifications and ignore a listener added twice.
     */
    public final Set<LifecycleListener> lifecycleListeners = new LinkedHashSet<>();
    public final Set<ActivityCallbacks> activityCallbacks = new LinkedHashSet<>();
    public Activity currentActivity;

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // The current activity is set before the listeners run, so scheduleCheck sees the new one;
        // ActivityCallbacks hear nothing on resume.
        currentActivity = activity;
        for (LifecycleListener listener : lifecycleListeners) {
            listener.scheduleCheck();
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // Only the activity that paused is cleared, so a pause arriving after another activity
        // became current leaves that one in place.
        if (currentActivity == activity) {
            currentActivity = null;
        }
        // ActivityCallbacks hear the pause first, with currentActivity already updated, and then
        // each LifecycleListener schedules its check.
        for (ActivityCallbacks callbacks : activityCallbacks) {
            callbacks.onActivityPaused(activity);
        }
        for (LifecycleListener listener : lifecycleListeners) {
            listener.scheduleCheck();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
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

    /** Hears that the current activity may have changed. */
    public interface LifecycleListener {
        void scheduleCheck();
    }

    /** Hears that an activity paused. */
    public interface ActivityCallbacks {
        void onActivityPaused(Activity activity);
    }
}
