package app.browse;

import android.animation.ValueAnimator;

import com.soltator.elbevik.activities.UserPreferenceActivity;

/**
 * Applies each animated frame as the app bar's background color (the next tab's colour is read
 * from it).
 */
public final class UserPreferenceAnimationListener implements ValueAnimator.AnimatorUpdateListener {

    public final UserPreferenceActivity activity;

    public UserPreferenceAnimationListener(UserPreferenceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // The animator must produce Integer values; any other type throws ClassCastException here.
        int color = (int) animation.getAnimatedValue();
        activity.binding.appBar.setBackgroundColor(color);
    }
}
