package app.checkout.state;

/**
 * Posted when the profile onboarding state changed.
 */
public class OnboardingChangedEvent {
}
