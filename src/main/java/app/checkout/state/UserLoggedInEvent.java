package app.checkout.state;

/**
 * Posted when the user signed in.
 */
public class UserLoggedInEvent {
}
