// Stand-in for Play Tasks' Tasks: tasks from a callable or from a known result.
package n8;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

public final class o_2 {
    /** Runs callable on executor; the task completes with its result or its failure. */
    public static <TResult> l_2<TResult> c(Executor executor, Callable<TResult> callable) {
        g0_2<TResult> task = new g0_2<>();
        executor.execute(() -> {
            try {
                task.setResult(callable.call());
            } catch (Exception e) {
                task.setException(e);
            }
        });
        return task;
    }

    public static <TResult> l_2<TResult> forResult(TResult result) {
        g0_2<TResult> task = new g0_2<>();
        task.setResult(result);
        return task;
    }

    public static <TResult> l_2<TResult> forException(Exception failure) {
        g0_2<TResult> task = new g0_2<>();
        task.setException(failure);
        return task;
    }
}
