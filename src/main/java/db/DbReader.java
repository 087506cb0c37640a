package db;

import app.rx2.Observable;
import app.rx2.Subject;

import net.sqlcipher.database.SQLiteDatabase;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Reads from the case store on its own thread: emits what the action read and completes, or fails.
 */
public final class DbReader {
    public static final ExecutorService THREAD = Executors.newSingleThreadExecutor();

    /** A read of the case store. */
    public interface ReadOperation {
        Object read(SQLiteDatabase db) throws Throwable;
    }

    public static final class Builder<T> {
        public ReadOperation action;

        public Builder<T> setAction(ReadOperation action) {
            this.action = action;
            return this;
        }

        public Observable<T> run(final SQLiteDatabase db) {
            final Subject<T> result = new Subject<>();
            THREAD.execute(() -> {
                try {
                    result.emitValue((T) action.read(db));
                    result.markComplete();
                } catch (Throwable th) {
                    result.markError(th);
                }
            });
            return result;
        }
    }
}
