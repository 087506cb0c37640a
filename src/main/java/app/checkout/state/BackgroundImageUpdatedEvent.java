package app.checkout.state;

/**
 * Posted when the user's profile background image changed.
 */
public class BackgroundImageUpdatedEvent {
}
