// Stand-in for datatransport's dropped-event count (the served transport-runtime 2.2.6 and 3.0.0 have none; the versions that do, 3.1 on, such as the app's 3.1.5, are not served): how many events were dropped, and why.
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
