/*
 * When an animation finishes, it detaches and cancels that animator. It then slides the fragment's
 * slidingView vertically by slideOffset over 300 ms with a bounce, and CancelAnimatorListener
 * tidies up when the slide ends.
 */
package app.camera;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.animation.BounceInterpolator;

import com.soltator.camera.CameraFragment;

public final class BounceSlideListener extends AnimatorListenerAdapter {
    public final CameraFragment fragment;
    public final float slideOffset;

    public BounceSlideListener(CameraFragment cameraFragment, float f) {
        this.fragment = cameraFragment;
        this.slideOffset = f;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        int type = CameraFragment.defaultType;
        // Listeners are stripped before cancel, so cancelling cannot call back into this listener
        // and start a second slide.
        animator.removeAllListeners();
        animator.cancel();
        this.fragment.slidingView.animate().translationYBy(this.slideOffset).setDuration(300L).setInterpolator(new BounceInterpolator()).setListener(new CancelAnimatorListener()).start();
    }
}
