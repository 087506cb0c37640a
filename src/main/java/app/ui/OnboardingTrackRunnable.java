/*
 * Sends one analytics event for the onboarding slide at the stored position. The slide type comes
 * from the activity's adapter and its onboarding type. The event carries the type label with "
 * expanded" appended, the step's title, and whether the step is completed.
 */
package app.ui;

import app.analytics.event.Analytics;
import app.misc.ProfileOnboarding;
import com.soltator.activities.ProfileOnboardingActivity;

public final class OnboardingTrackRunnable implements Runnable {
    public final ProfileOnboardingActivity activity;
    public final int position;

    public OnboardingTrackRunnable(ProfileOnboardingActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public final void run() {
        ProfileOnboardingActivity onboardingActivity = activity;
        ProfileOnboarding.OnboardingStep step = onboardingActivity.adapter.getSlideType(onboardingActivity.onboardingType, position);
        // With no onboarding type, the Type property is sent as an empty string rather than being
        // left out.
        onboardingActivity.analytics.track(Analytics.AnalyticsEvent.PROFILE_ONBOARDING_SHOW, "Type", onboardingActivity.onboardingType != null ? onboardingActivity.onboardingType.label + " expanded" : "", "Card", ProfileOnboarding.getStepTitle(step), "Status", ProfileOnboarding.isStepCompleted(step) ? "Completed" : "Uncompleted");
    }
}
