/*
 * Listener for the shared-element enter transition. When the transition ends on an activity that
 * is not finishing, it unregisters itself and calls onRatingTransitionEnd.
 */
package app.ui;

import android.transition.Transition;

import app.transition.TransitionListenerAdapter;
import com.soltator.activities.ActivityScrollHelper;

public final class RatingTransitionListener
extends TransitionListenerAdapter {
    public final ActivityScrollHelper activity;

    @Override
    public final void onTransitionEnd(Transition transition) {
        // While the activity is finishing, the listener stays registered and nothing is called.
        if (this.activity.isFinishing()) {
            return;
        }
        this.activity.getWindow().getSharedElementEnterTransition().removeListener(this);
        this.activity.onRatingTransitionEnd();
    }

    public RatingTransitionListener(ActivityScrollHelper activityScrollHelper) {
        this.activity = activityScrollHelper;
    }
}
