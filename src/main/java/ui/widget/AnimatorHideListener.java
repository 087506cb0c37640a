/*
 * Hides a view when its animation ends and restores full opacity.
 */
package ui.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public final class AnimatorHideListener extends AnimatorListenerAdapter {
    public final View view;

    public AnimatorHideListener(View view) {
        this.view = view;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        // INVISIBLE keeps the view's layout space.
        view.setVisibility(View.INVISIBLE);
        // Resets alpha so the view is opaque the next time it is shown.
        view.setAlpha(1.0f);
    }
}
