package events;

import app.checkout.state.UserLoggedInEvent;

/**
 * Posted once a new account was created and its user signed in and stored: the sign-up form goes on
 * from there as from any sign-in.
 */
public final class UserCreatedEvent extends UserLoggedInEvent {
}
