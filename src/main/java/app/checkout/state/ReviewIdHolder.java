/*
 * Carries a single long id as an immutable value.
 */
package app.checkout.state;

public final class ReviewIdHolder {
    public final long id;

    public ReviewIdHolder(long j) {
        this.id = j;
    }
}
