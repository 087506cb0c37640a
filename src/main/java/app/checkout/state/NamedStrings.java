package app.checkout.state;

/**
 * Immutable pair of strings, stored in argument order.
 */
public final class NamedStrings {
    public final String message;
    public final String email;

    public NamedStrings(String str, String str2) {
        this.message = str;
        this.email = str2;
    }
}
