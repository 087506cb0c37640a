package app.checkout.state;

/**
 * Posted when the user's profile data changed.
 */
public class ProfileDataChangedEvent {
}
