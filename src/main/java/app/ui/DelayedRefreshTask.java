/*
 * Runnable that calls PritaroController.launchPritaro with the activity's container, config and
 * callback, passing the force flag given at construction. The pritaroSuppressed check happens at
 * run time, so suppression set after scheduling still stops the launch.
 */
package app.ui;

import com.soltator.activities.ActivityScrollHelper;

import app.pritaro.PritaroController;

public final class DelayedRefreshTask implements Runnable {
    public final ActivityScrollHelper activity;
    public final boolean force;

    public DelayedRefreshTask(ActivityScrollHelper activity, boolean force) {
        this.activity = activity;
        this.force = force;
    }

    @Override
    public final void run() {
        if (!activity.pritaroSuppressed) {
            PritaroController.launchPritaro(activity, activity.pritaroContainer, activity.pritaroConfig, force,
                    activity.pritaroCallback);
        }
    }
}
