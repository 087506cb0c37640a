/*
 * Builds one message fragment per onboarding page, with the page count and the step offset both
 * chosen by the mode given at construction. getItemCount and createFragment apply the same
 * FeatureFlags checks in the same order, so page positions and step indexes stay aligned.
 * resultCount is set from outside and only affects step FOUR, where it picks one of three text
 * variants; it should be set before that page is created.
 */
package app.onboarding;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.soltator.elbevik.fragments.OnboardingMessageFragment;

import onboarding.OnboardingStep;
import flags.FeatureFlags;

public final class OnboardingPagerAdapter extends FragmentStateAdapter {

  public final int mode;
  /**
   * Nullable, and read only when step FOUR is built; null gets the same variant as a count of 10
   * or less.
   */
  public Integer resultCount;

  public OnboardingPagerAdapter(Fragment parent, int mode) {
    super(parent.getChildFragmentManager(), parent.getLifecycle());
    this.mode = mode;
  }

  // Mode 1 shows only the last step; mode 3 skips the first step.
  @Override
  public final Fragment createFragment(int position) {
    if (FeatureFlags.matches(1, mode)) {
      return OnboardingMessageFragment.newInstance(OnboardingStep.values()[OnboardingStep.values().length - 1], true, 0);
    } else {
      // The offset shifts every position by one step, e.g. page 0 shows values()[1] and the last
      // of the 5 pages shows values()[5].
      final int i = FeatureFlags.matches(3, mode) ? 1 : 0;
      OnboardingStep step = OnboardingStep.values()[position + i];
      // Uses getItemCount, so the last page is detected the same way in every mode.
      boolean isLast = position == getItemCount() - 1;

      if (OnboardingStep.FOUR.equals(step)) {
        OnboardingMessageFragment f = null;

        if (OnboardingStep.FOUR.equals(step)) {
          int stringRes = 0;
          // Thresholds are exclusive: a count of 101 gives variant 0, 50 gives 1, and 10 gives 2.
          if (resultCount != null) {
            if (resultCount > 100) {
              stringRes = 0;
            } else if (resultCount > 10) {
              stringRes = 1;
            } else {
              stringRes = 2;
            }
          } else {
            stringRes = 2;
          }
          f = OnboardingMessageFragment.newInstance(step, isLast, stringRes);
        }
        return f;
      } else {
        return OnboardingMessageFragment.newInstance(step, isLast, 0);
      }
    }
  }

  @Override public final int getItemCount() {
    if (FeatureFlags.matches(1, mode)) {
      return 1;
    } else {
      // Must agree with the offset in createFragment, or the last position would index past the
      // step values.
      return FeatureFlags.matches(3, mode) ? 5 : 6;
    }
  }
}
