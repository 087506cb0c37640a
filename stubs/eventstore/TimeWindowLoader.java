// Stand-in for Google's transport metrics window reader (datatransport is not served): from the last upload to now.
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
