package sp;

/**
 * Posted on the event bus once a new user's profile is saved.
 */
public final class NewUserEvent {
}
