package session;

import app.rx2.Observable;
import app.rx2.Subject;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the support session's requests on its threads: each result is emitted and completed, or
 * fails.
 */
public final class SessionProvider {
    public final ExecutorService threads = Executors.newCachedThreadPool();

    public Observable submit(final Callable<?> task) {
        final Subject result = new Subject();
        threads.execute(() -> {
            try {
                result.emitValue(task.call());
                result.markComplete();
            } catch (Exception e) {
                result.markError(e);
            }
        });
        return result;
    }
}
