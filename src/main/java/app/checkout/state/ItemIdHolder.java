/*
 * Carries a single long id as an immutable value.
 */
package app.checkout.state;

public final class ItemIdHolder {
    public final long id;

    public ItemIdHolder(long j) {
        this.id = j;
    }
}
