/*
 * Carries one URL string as an immutable value.
 */
package app.checkout.state;

public final class UrlHolder {
    public final String url;

    public UrlHolder(String url) {
        this.url = url;
    }
}
