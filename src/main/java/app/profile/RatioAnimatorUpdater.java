/*
 * Sets the onboarding progress bar's width from a running ValueAnimator, turning each frame's
 * animated percentage into a ConstraintLayout width ratio.
 */
package app.profile;

import android.animation.ValueAnimator;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class RatioAnimatorUpdater implements ValueAnimator.AnimatorUpdateListener {

   public final UserProfileFragment owner;
   public final ValueAnimator animator;

   public RatioAnimatorUpdater(UserProfileFragment owner, ValueAnimator animator) {
      this.owner = owner;
      this.animator = animator;
   }

   @Override
   public final void onAnimationUpdate(ValueAnimator valueAnimator) {
      UserProfileFragment fragment = this.owner;
      ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) fragment.onboardingPercentBar.getLayoutParams();
      // The animated value is read as a Float percentage and divided by 100, so 45 becomes a ratio
      // of 0.45; requestLayout makes the new ratio take effect.
      params.matchConstraintPercentWidth = (Float) this.animator.getAnimatedValue() / 100.0F;
      fragment.onboardingPercentBar.requestLayout();
   }
}
