/*
 * Animator listener for SelectGrapesActivity that takes the animated view out of the layout once
 * its property animation finishes.
 */
package app.ui;

import android.view.View;

import androidx.core.view.ViewPropertyAnimatorListener;

import com.soltator.activities.SelectGrapesActivity;

import java.util.Objects;

/**
 * Of the three callbacks only onAnimationEnd acts on the view. onAnimationStart and onAnimationCancel
 * only require the activity to be non-null.
 */
public final class SelectGrapesViewListener implements ViewPropertyAnimatorListener {
    public final SelectGrapesActivity activity;

    public SelectGrapesViewListener(SelectGrapesActivity selectGrapesActivity) {
        this.activity = selectGrapesActivity;
    }

    @Override
    public final void onAnimationStart(View view) {
        SelectGrapesActivity selectGrapesActivity = this.activity;
        // requireNonNull throws NullPointerException if the listener was built with a null
        // activity; otherwise this callback has no effect.
        Objects.requireNonNull(selectGrapesActivity);
    }

    @Override
    public final void onAnimationEnd(View view) {
        SelectGrapesActivity selectGrapesActivity = this.activity;
        Objects.requireNonNull(selectGrapesActivity);
        // GONE, unlike INVISIBLE, also releases the view's layout space, so neighbouring views
        // close up. A cancelled animation does not reach this line.
        view.setVisibility(View.GONE);
    }

    @Override
    public final void onAnimationCancel(View view) {
        SelectGrapesActivity selectGrapesActivity = this.activity;
        Objects.requireNonNull(selectGrapesActivity);
    }
}
