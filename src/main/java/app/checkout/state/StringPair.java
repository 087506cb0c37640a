/*
 * Immutable pair of two strings, kept in constructor order as first and second.
 */
package app.checkout.state;

public final class StringPair {
    public final String first;
    public final String second;

    public StringPair(String first, String second) {
        this.first = first;
        this.second = second;
    }
}
