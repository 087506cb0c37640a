/*
 * Static helpers that build and start simple view animations. The fades, the dp slide and the
 * parent-relative slides all last 350 ms. setFlipAnimations only configures a ViewAnimator with a
 * two-part 3D flip around the Y axis, built from Flip3dAnimation halves, and leaves switching
 * children to the caller. The create methods return unstarted animations for the caller to attach.
 */
package ui.animation;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ViewAnimator;


public final class ViewAnimations {

    /** Makes the view visible, fading it in. */
    public static void show(View view) {
        // Visibility is set before starting, so the view is laid out and drawn while it fades in.
        view.setVisibility(View.VISIBLE);
        view.startAnimation(createFadeIn());
    }

    /** Fades the view out and takes it out of the layout. */
    public static void hide(View view) {
        // The fade runs from fully opaque to transparent over 350 ms, and the view is set to GONE
        // in the same call.
        Animation fadeOut = new AlphaAnimation(1f, 0f);
        fadeOut.setDuration(350L);
        view.startAnimation(fadeOut);
        view.setVisibility(View.GONE);
    }

    /** Slides the view up into place from dp density-independent pixels below it. */
    public static void translateY(View view, float dp, Interpolator interpolator) {
        // Converts dp to pixels with the display density, so 16 dp at density 2.0 starts the view
        // 32 px lower, then animates it back to 0 over 350 ms.
        view.setTranslationY(dp * view.getResources().getDisplayMetrics().density);
        view.animate().translationY(0f).setInterpolator(interpolator).setDuration(350L).start();
    }

    public static Animation createFadeIn() {
        Animation result = new AlphaAnimation(0f, 1f);
        result.setInterpolator(new DecelerateInterpolator());
        result.setDuration(350L);
        result.setStartOffset(0);
        return result;
    }

    /**
     * Use {@link ViewAnimator} as a container for two childs to run
     * 3d flip animation between them.
     *
     * @param view {@link ViewAnimator} container.
     */
    public static void setFlipAnimations(ViewAnimator view) {
        final View current = view.getCurrentView();
        // The next child wraps around: with two children and child 1 shown, (1 + 1) % 2 picks
        // child 0.
        final View next = view.getChildAt((view.getDisplayedChild() + 1) % view.getChildCount());

        final long duration = 200L;
        final Interpolator interpolation = new LinearInterpolator();
        final Animation[] animation = new Animation[2];
        // Fixed at 2, so the switches below always choose -90 for the outgoing half and 90 for the
        // incoming half.
        final int orientation = 2;
        {
            // The pivot is the center of the current view's measured size, and both halves share
            // it.
            float centerX = current.getMeasuredWidth() / 2.0f;
            float centerY = current.getMeasuredHeight() / 2.0f;

            {

                // In case the layout isn't measured yet
                if (centerX == 0) {
                    // An unmeasured view reports 0, so each zero coordinate is replaced with 20
                    // px.
                    centerX = 20.0f;
                }
                if (centerY == 0) {
                    centerY = 20.0f;
                }

                // Create a new 3D rotation with the supplied parameter
                float degree = 0;
                switch (orientation) {
                    case 0:
                        degree = 90;
                        break;
                    case 1:
                    case 2:
                        degree = -90;
                        break;
                    case 3:
                        degree = 90;
                        break;
                    default:
                        degree = 0;
                        break;
                }
                // The outgoing half turns from 0 to -90 degrees around the Y axis; the axis value
                // 1 selects rotateY in Flip3dAnimation.
                Flip3dAnimation rotation = new Flip3dAnimation(0, degree, centerX, centerY, 1);

                rotation.setDuration(duration);
                // With fillAfter false the rotation is dropped once each half ends, so neither
                // view stays turned edge-on.
                rotation.setFillAfter(false);
                rotation.setInterpolator(interpolation);

                AnimationSet animationSet = new AnimationSet(true);
                animationSet.addAnimation(rotation);
                animation[0] = animationSet;
            }
            {

                // Create a new 3D rotation with the supplied parameter
                float degree = 0;
                switch (orientation) {
                    case 0:
                        degree = -90;
                        break;
                    case 1:
                    case 2:
                        degree = 90;
                        break;
                    case 3:
                        degree = -90;
                        break;
                    default:
                        degree = 0;
                        break;
                }
                // The incoming half turns from 90 back to 0, starting edge-on just as the outgoing
                // half finished.
                Flip3dAnimation rotation = new Flip3dAnimation(degree, 0, centerX, centerY, 1);

                rotation.setDuration(duration);
                rotation.setFillAfter(false);
                rotation.setInterpolator(interpolation);
                // The start offset equals the duration, so the incoming half begins when the
                // outgoing one ends and the whole flip takes 400 ms.
                rotation.setStartOffset(duration);
                AnimationSet animationSet = new AnimationSet(true);
                animationSet.addAnimation(rotation);
                animation[1] = animationSet;
            }
        }

        // The ViewAnimator plays these on its next child change.
        view.setOutAnimation(animation[0]);
        view.setInAnimation(animation[1]);
    }

    public static Animation createSlideInFromRight(Interpolator interpolator) {
        // Moves the view from one parent width to the right (X 1.0 of the parent) into its place,
        // with no vertical motion.
        Animation inFromRight = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_PARENT,
                1f, TranslateAnimation.RELATIVE_TO_PARENT, 0,
                TranslateAnimation.RELATIVE_TO_PARENT, 0, TranslateAnimation.RELATIVE_TO_PARENT, 0);

        inFromRight.setDuration(350L);
        inFromRight.setInterpolator(interpolator);
        return inFromRight;
    }

    public static Animation createSlideOutToLeft(Interpolator interpolator) {
        // Moves the view from its place to one parent width to the left (X -1.0), with no vertical
        // motion.
        Animation outToLeft = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_PARENT,
                0, TranslateAnimation.RELATIVE_TO_PARENT, -1f,
                TranslateAnimation.RELATIVE_TO_PARENT, 0, TranslateAnimation.RELATIVE_TO_PARENT, 0);
        outToLeft.setDuration(350L);
        outToLeft.setInterpolator(interpolator);
        return outToLeft;
    }

}
