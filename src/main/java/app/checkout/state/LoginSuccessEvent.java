package app.checkout.state;

/**
 * Posted when a sign-in succeeded, with the token of the account signed in before (a guest's), which a
 * merge into the new account takes the data from.
 */
public class LoginSuccessEvent {
    public String token;
}
