/*
 * At animation end, strips all listeners from the animator and cancels it.
 */
package app.camera;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class CancelAnimatorListener extends AnimatorListenerAdapter {
    @Override
    public final void onAnimationEnd(Animator animator) {
        animator.removeAllListeners();
        animator.cancel();
    }
}
