// Stand-in for Google's transport dropped-event count (datatransport is not served): how many events were dropped, and why.
package metrics;

public final class DroppedEventCount {
    public final long count;
    public final Reason reason;

    public DroppedEventCount(long count, Reason reason) {
        this.count = count;
        this.reason = reason;
    }

    public enum Reason {
        REASON_UNKNOWN, MESSAGE_TOO_OLD, CACHE_FULL, PAYLOAD_TOO_BIG, MAX_RETRIES_REACHED, INVALID_PAYLOD, SERVER_ERROR
    }
}
