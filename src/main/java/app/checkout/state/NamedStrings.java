/*
 * Immutable pair of two strings, kept in constructor order as first and second.
 */
package app.checkout.state;

public final class NamedStrings {
    public final String first;
    public final String second;

    public NamedStrings(String str, String str2) {
        this.first = str;
        this.second = str2;
    }
}
