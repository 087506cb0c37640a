package events;

/**
 * Posted once a new account was created and its user stored.
 */
public final class UserCreatedEvent {
}
