/*
 * On every animation frame, copies the animator's current integer value into the content view's
 * top padding and keeps the other three sides as they are.
 */
package app.pritaro.animation;

import android.animation.ValueAnimator;

import com.soltator.wine_adventure.activities.PritaroActivity;

/** Pushes the pritaro's content down as the animated top padding grows. */
public final class PritaroUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final PritaroActivity activity;

    public PritaroUpdateListener(PritaroActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast needs an int-valued animator such as ValueAnimator.ofInt; a float-valued one
        // would throw ClassCastException here.
        activity.contentView.setPadding(activity.contentView.getPaddingLeft(), (Integer) animation.getAnimatedValue(),
                activity.contentView.getPaddingRight(), activity.contentView.getPaddingBottom());
    }
}
