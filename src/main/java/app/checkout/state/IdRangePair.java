/*
 * Immutable pair of two long values, kept in constructor order as first and second.
 */
package app.checkout.state;

public final class IdRangePair {
    public final long first;
    public final long second;

    public IdRangePair(long first, long second) {
        this.first = first;
        this.second = second;
    }
}
