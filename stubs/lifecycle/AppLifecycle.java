// Stand-in for the chat SDK's activity tracker (Salesforce's SDK is not served): follows the app's activities and tells its listeners.
package lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.soltator.CoreApplication;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public final class AppLifecycle implements Application.ActivityLifecycleCallbacks {
    public final Set<LifecycleListener> lifecycleListeners = new CopyOnWriteArraySet<>();
    public final Set<ActivityCallbacks> activityCallbacks = new CopyOnWriteArraySet<>();
    private Activity currentActivity;

    public AppLifecycle() {
        CoreApplication.instance.registerActivityLifecycleCallbacks(this);
    }

    /** The activity on screen, or null when none is. */
    public Activity getCurrentActivity() {
        return currentActivity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        for (ActivityCallbacks callbacks : activityCallbacks) {
            callbacks.onActivityPaused(activity);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (currentActivity == activity) {
            currentActivity = null;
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
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    /** Told to check again whether an activity is on screen. */
    public interface LifecycleListener {
        void scheduleCheck();
    }

    /** Told when an activity pauses. */
    public interface ActivityCallbacks {
        void onActivityPaused(Activity activity);
    }
}
