// Stand-in for datatransport's SQLiteEventStore lambda that reads the metrics window, from the last upload to now (private to the real store, and not in the served 3.0.0 or 2.2.6; the app carries the rest of the store's code as its own).
package eventstore;

import android.database.Cursor;

import metrics.TimeWindow;

public final class TimeWindowLoader implements EventStoreTransaction.Function {
    private final long now;

    public TimeWindowLoader(long now) {
        this.now = now;
    }

    @Override
    public Object apply(Object input) {
        Cursor cursor = (Cursor) input;
        cursor.moveToNext();
        return new TimeWindow(cursor.getLong(0), now);
    }
}
