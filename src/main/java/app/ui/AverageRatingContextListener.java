/*
 * Injects an AverageRatingBaseActivity once its context becomes available: the first callback sets
 * the activity's injected flag and passes the activity, cast to AverageRatingActivity, to the
 * component's inject method, and later callbacks do nothing.
 */
package app.ui;

import android.content.Context;

import com.soltator.activities.AverageRatingActivity;

import contextaware.ContextListener;

public final class AverageRatingContextListener implements ContextListener {
    public final AverageRatingBaseActivity activity;

    @Override
    public final void onContextAvailable(final Context context) {
        final AverageRatingBaseActivity activity = this.activity;
        if (!activity.injected) {
            activity.injected = true;
            ((AverageRatingInjector) activity.generatedComponent()).inject((AverageRatingActivity) activity);
        }
    }

    public AverageRatingContextListener(final AverageRatingBaseActivity activity) {
        this.activity = activity;
    }
}
