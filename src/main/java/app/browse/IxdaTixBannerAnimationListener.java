/*
 * Completes the banner hand-off once its animation ends: the activity's button is shown, the
 * animated view is hidden and loses its click listener, and a click is then performed on the
 * button so the tap continues there.
 */
package app.browse;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.soltator.elbevik.activities.IxdaTixPresentationActivity;
import com.soltator.views.KenBurnsButton;

public final class IxdaTixBannerAnimationListener extends AnimatorListenerAdapter {

    public final IxdaTixPresentationActivity activity;
    public final View view;

    public IxdaTixBannerAnimationListener(IxdaTixPresentationActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        ((KenBurnsButton) activity.binding.button).setVisibility(View.VISIBLE);
        view.setVisibility(View.INVISIBLE);
        view.setOnClickListener(null);
        ((KenBurnsButton) activity.binding.button).performClick();
    }
}
