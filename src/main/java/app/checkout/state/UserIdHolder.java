package app.checkout.state;

/**
 * Mutable holder; userId may change after construction.
 */
public final class UserIdHolder {
    public long userId;

    public UserIdHolder(long j) {
        this.userId = j;
    }
}
