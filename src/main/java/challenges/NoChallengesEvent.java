package challenges;

/**
 * Posted when an action on a wine completed no challenge.
 */
public final class NoChallengesEvent {
}
