/*
 * Carries one token string as an immutable value.
 */
package app.checkout.state;

public final class TokenHolder {
    public final String token;

    public TokenHolder(String str) {
        this.token = str;
    }
}
