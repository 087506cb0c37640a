package app.checkout.state;

/**
 * Posted when a sign-in succeeded, with the social network's token when one was used.
 */
public class LoginSuccessEvent {
    public String token;
}
