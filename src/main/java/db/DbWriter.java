package db;

import app.rx2.Observable;
import app.rx2.Subject;

import net.sqlcipher.database.SQLiteDatabase;

/**
 * Writes to the case store on the reader's thread, so reads and writes keep their order; completes
 * when written, or fails.
 */
public final class DbWriter {

    /** A write to the case store. */
    public interface WriteOperation {
        void write(SQLiteDatabase db);
    }

    public static final class Builder {
        public WriteOperation action;

        public Builder setAction(WriteOperation action) {
            this.action = action;
            return this;
        }

        public Observable run(final SQLiteDatabase db) {
            final Subject result = new Subject();
            DbReader.THREAD.execute(() -> {
                try {
                    action.write(db);
                    result.markComplete();
                } catch (RuntimeException e) {
                    result.markError(e);
                }
            });
            return result;
        }
    }
}
