/*
 * Routes animation updates to one of two targets, chosen by an opcode fixed at construction.
 */
package ui.widget;

import android.animation.ValueAnimator;

import com.soltator.views.CircularProgressIndicator;

public final class DispatchingAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final int opcode;
    public final Object target;

    /**
     * Constructs a new instance of DispatchingAnimationListener.
     * @param target the target of the animation action
     * @param opcode opcode of the animation action
     */
    public DispatchingAnimationListener(Object target, int opcode) {
        this.opcode = opcode;
        this.target = target;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // The target must match the opcode: 0 expects the type cast below, and any other value
        // expects a CircularProgressIndicator.
        switch (opcode) {
            case 0:
                com.twitter.sdk.android.tweetui.internal.a_2 view = (com.twitter.sdk.android.tweetui.internal.a_2) target;

                ((Float) animation.getAnimatedValue()).floatValue();

                // The call runs only when the field is set, so an update that arrives before then
                // does nothing.
                if (view.x != null) {
                    view.x.a();
                }
                break;
            default:
                // Every opcode other than 0 takes this branch.
                CircularProgressIndicator.applyAnimatedValue((CircularProgressIndicator) target, animation);
                break;
        }
    }
}
