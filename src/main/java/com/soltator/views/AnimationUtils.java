/*
 * Static helpers for simple view animations built on the framework animators. One slides a view up
 * into place with a bounce. Two fade a TextView or ImageView out and back in, swapping its content
 * at the fully transparent point. The rest fade views to full or zero alpha and set their
 * visibility at the matching end of the fade. A null view is ignored everywhere except in
 * animateFromBottomWithBounce.
 */
package com.soltator.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.BounceInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

public class AnimationUtils {

    private AnimationUtils() {

    }

    /**
     * Moves translationY from 200 px to 0 over 1000 ms after a 400 ms delay, so the view starts
     * 200 px below its resting place and bounces into it. Visibility turns VISIBLE when the
     * delayed start fires and again at the end. animationListener may be null.
     */
    public static void animateFromBottomWithBounce(final View view, final AnimationListener animationListener) {

        final ObjectAnimator transAnimation = ObjectAnimator.ofFloat(view, "translationY", 200, 0);
        transAnimation.setInterpolator(new BounceInterpolator());
        transAnimation.setStartDelay(400);
        transAnimation.setDuration(1000);

        transAnimation.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator arg0) {
                view.setVisibility(View.VISIBLE);
                if (animationListener != null) {
                    animationListener.animationStart();
                }
            }

            @Override
            public void onAnimationRepeat(Animator arg0) {

            }

            @Override
            public void onAnimationEnd(Animator arg0) {
                view.setVisibility(View.VISIBLE);
                if (animationListener != null) {
                    animationListener.animationEnd();
                }
            }

            @Override
            public void onAnimationCancel(Animator arg0) {

            }
        });

        transAnimation.start();
    }

    /**
     * The string is resolved from the view's own context, which is why the null check comes first.
     */
    public static void changeText(final TextView textView, int resourceId) {
        if (textView != null) {
            changeText(textView, textView.getContext().getString(resourceId));
        }
    }

    public static void changeText(final TextView textView, final String text) {
        changeView(textView, new Callback() {

            @Override
            public void setView() {
                textView.setText(text);
            }
        });
    }

    /**
     * Makes the view VISIBLE first so that a hidden view also shows the fade. The callback runs on
     * the single repeat, the moment alpha reaches 0, so the content swap happens while the view is
     * invisible.
     */
    private static void changeView(final View view, final Callback callback) {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
            AlphaAnimation alphaAnimation = getAlphaAnimation();

            alphaAnimation.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation arg0) {

                }

                @Override
                public void onAnimationRepeat(Animation arg0) {
                    callback.setView();
                }

                @Override
                public void onAnimationEnd(Animation arg0) {

                }
            });

            view.startAnimation(alphaAnimation);
        }
    }

    private static AlphaAnimation getAlphaAnimation() {
        // Fades alpha from 1 to 0 in 250 ms, then one reversed repeat brings it back to 1, for 500
        // ms in all.
        final AlphaAnimation animation = new AlphaAnimation(1, 0);
        animation.setDuration(250);
        animation.setRepeatCount(1);
        animation.setRepeatMode(Animation.REVERSE);
        return animation;
    }

    /**
     * The content change that changeView runs at the midpoint of its fade.
     */
    public interface Callback {
        void setView();
    }

    /**
     * animateFromBottomWithBounce notifies this at the start and end of its slide.
     */
    public static interface AnimationListener {
        void animationEnd();

        void animationStart();
    }

    /**
     * Hides each view with GONE through the single-view overload.
     */
    public static void hideView(final View... views) {
        for (View view : views) {
            hideView(view);
        }
    }

    public static synchronized void showView(final View... views) {
        for (View view : views) {
            showView(view);
        }
    }

    public static synchronized void hideView(View view) {
        hideView(view, View.GONE);
    }

    /**
     * Fades alpha to 1 and sets VISIBLE as the fade starts, so a GONE view appears before it fades
     * in.
     */
    public static void showView(final View target) {
        if (target != null) {
            target
                    .animate()
                    .alpha(1.0f)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationStart(Animator animator) {
                            target.setVisibility(View.VISIBLE);
                        }
                    });
        }
    }


    /**
     * Fades alpha to 0 and applies the given visibility only once the fade has ended.
     */
    @SuppressWarnings("NullArgumentToVariableArgMethod")
    public static synchronized void hideView(final View target, final int visibility) {
        if (target != null) {
            target
                    .animate()
                    .alpha(0.0f)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            target.setVisibility(visibility);
                        }
                    });
        }
    }

    public static void changeImage(final ImageView imageView, final int imageResource) {
        changeView(imageView, new Callback() {

            @Override
            public void setView() {
                imageView.setImageResource(imageResource);
            }
        });
    }

}
