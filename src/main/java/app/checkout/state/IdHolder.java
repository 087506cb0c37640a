/*
 * Carries a single long id as an immutable value.
 */
package app.checkout.state;

public final class IdHolder {
    public final long id;

    public IdHolder(long j) {
        this.id = j;
    }
}
