/*
 * Carries one string as an immutable value.
 */
package app.checkout.state;

public final class StringHolder {
    public final String value;

    public StringHolder(String str) {
        this.value = str;
    }
}
