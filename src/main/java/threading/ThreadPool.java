package threading;

import java.util.concurrent.ExecutorService;

/**
 * Runs the chat's requests on its executor.
 */
public final class ThreadPool {
    public final ExecutorService executor;

    public ThreadPool(ExecutorService executor) {
        this.executor = executor;
    }

    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }
}
