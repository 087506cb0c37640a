// Stands in for Play Tasks' Task under its R8 name (g0_2, the one implementation, hands each call on to a real com.google.android.gms.tasks.Task).
package n8;

import android.app.Activity;

import java.util.concurrent.Executor;

public abstract class l_2<TResult> {
    /** @return the failure, or null while running or after success. */
    public abstract Exception n();

    /** @return the result; throws when the task failed or is still running. */
    public abstract TResult o();

    /** Like o(), but rethrows a failure of the given type as it is. */
    public abstract <X extends Exception> TResult p(Class<X> exceptionType) throws X;

    /** @return whether the task completed with a result. */
    public abstract boolean s();

    /** Adds a success listener run on the main thread (with an activity, dropped when it stops). */
    public abstract l_2<TResult> g(Activity activity, h_2<? super TResult> listener);

    /** Adds a failure listener run on the main thread (with an activity, dropped when it stops). */
    public abstract l_2<TResult> d(Activity activity, g_2 listener);

    /** Adds a success listener run on the main thread. */
    public l_2<TResult> i(h_2<? super TResult> listener) {
        return g(null, listener);
    }

    /** Adds a failure listener run on the main thread. */
    public l_2<TResult> f(g_2 listener) {
        return d(null, listener);
    }

    /** Adds a completion listener run on the main thread. */
    public abstract l_2<TResult> addOnCompleteListener(f_2<TResult> listener);

    /** Same as addOnCompleteListener. */
    public l_2<TResult> c(f_2<TResult> listener) {
        return addOnCompleteListener(listener);
    }

    /** @return the task that the continuation returns, run on executor once this one completes. */
    public abstract <R> l_2<R> continueWithTask(Executor executor, c_2<TResult, l_2<R>> continuation);

    /** @return the task that the continuation makes of a result, run on the main thread; a failure passes through. */
    public abstract <R> l_2<R> onSuccessTask(k_2<? super TResult, R> continuation);
}
