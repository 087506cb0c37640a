package app.checkout.state;

/**
 * Posted when a sign-up finds an account with this email already.
 */
public class AccountExistsEvent {
    public String email;
}
