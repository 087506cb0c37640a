package app.checkout.state;

/**
 * Immutable holder for one long id; no range is enforced.
 */
public final class WineIdHolder {
    public final long id;

    public WineIdHolder(long j) {
        this.id = j;
    }
}
