/*
 * Keeps a view hidden for the length of an animation: AnimationUtils hides it when the animator
 * starts and shows it when the animator ends. SubscribeDealsSection's envelope animation uses it
 * this way.
 */
package app.misc;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.soltator.views.AnimationUtils;

public final class ViewVisibilityListener extends AnimatorListenerAdapter {
    private final View view;
    public ViewVisibilityListener(View view) {
        super();
        this.view = view;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        AnimationUtils.hideView(this.view);
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        AnimationUtils.showView(this.view);
    }
}
