package events;

/**
 * Posted once when the market onboarding first shows while the user's carts already hold wines.
 */
public final class OnboardingCartEvent {
}
