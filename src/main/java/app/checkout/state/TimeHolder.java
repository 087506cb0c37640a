/*
 * Carries one long timestamp as an immutable value.
 */
package app.checkout.state;

public final class TimeHolder {
    public final long timestamp;

    public TimeHolder(long j) {
        this.timestamp = j;
    }
}
