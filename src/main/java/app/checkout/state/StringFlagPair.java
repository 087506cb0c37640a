/*
 * Immutable pair of a string value and a boolean flag; the constructor takes the value first.
 */
package app.checkout.state;

public final class StringFlagPair {
    public final boolean flag;
    public final String value;

    public StringFlagPair(String value, boolean flag) {
        this.value = value;
        this.flag = flag;
    }
}
