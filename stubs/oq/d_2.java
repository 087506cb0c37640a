// Stand-in for the locale library's activity lifecycle callbacks, handing each created activity to its hook.
package oq;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public final class d_2 implements Application.ActivityLifecycleCallbacks {
    public final b_2 a;

    public d_2(b_2 hook) {
        this.a = hook;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        a.a(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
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
