// Stands in for Play Tasks' Tasks under its R8 name, handing on to com.google.android.gms.tasks.Tasks.
package n8;

import com.google.android.gms.tasks.Tasks;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

public final class o_2 {
    /** Runs callable on executor; the task completes with its result or its failure. */
    public static <TResult> l_2<TResult> c(Executor executor, Callable<TResult> callable) {
        return new g0_2<>(Tasks.call(executor, callable));
    }

    public static <TResult> l_2<TResult> forResult(TResult result) {
        return new g0_2<>(Tasks.forResult(result));
    }

    public static <TResult> l_2<TResult> forException(Exception failure) {
        return new g0_2<>(Tasks.forException(failure));
    }
}
