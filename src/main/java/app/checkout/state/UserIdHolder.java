package app.checkout.state;

/**
 * Mutable holder; id may change after construction.
 */
public final class UserIdHolder {
    public long id;

    public UserIdHolder(long j) {
        this.id = j;
    }
}
