/*
 * Holds a boxed Long id, so the id may be null.
 */
package app.checkout.state;

public final class NullableIdHolder {
    public final Long id;

    public NullableIdHolder(Long l) {
        this.id = l;
    }
}
