/*
 * Transition listener that detaches itself from the window's enter transition once that transition
 * ends, so it reacts at most once.
 */
package app.ui;

import android.transition.Transition;

import app.transition.TransitionListenerAdapter;
import com.soltator.activities.TopListsDetailsActivity;

public final class TopListsTransitionListener extends TransitionListenerAdapter {
    public final TopListsDetailsActivity activity;

    public TopListsTransitionListener(TopListsDetailsActivity topListsDetailsActivity) {
        this.activity = topListsDetailsActivity;
    }

    @Override // android.transition.Transition.TransitionListener
    public final void onTransitionEnd(Transition transition) {
        // This takes effect only if the listener was added to the enter transition. A null enter
        // transition would make this line throw.
        this.activity.getWindow().getEnterTransition().removeListener(this);
    }
}
