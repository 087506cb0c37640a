// Stands in for Play Tasks' task implementation under its R8 name, handing each call on to a real com.google.android.gms.tasks.Task.
package n8;

import android.app.Activity;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.concurrent.Executor;

public final class g0_2<TResult> extends l_2<TResult> {
    /** Completes the task of a g0_2 made with no argument; null when it wraps a task of the real API. */
    private final TaskCompletionSource<TResult> source;
    /** The real task. */
    public final Task<TResult> task;

    public g0_2() {
        this.source = new TaskCompletionSource<>();
        this.task = source.getTask();
    }

    g0_2(Task<TResult> task) {
        this.source = null;
        this.task = task;
    }

    public boolean setResult(TResult value) {
        return source.trySetResult(value);
    }

    public boolean setException(Exception failure) {
        return source.trySetException(failure);
    }

    @Override
    public Exception n() {
        return task.getException();
    }

    @Override
    public TResult o() {
        return task.getResult();
    }

    @Override
    public <X extends Exception> TResult p(Class<X> exceptionType) throws X {
        return task.getResult(exceptionType);
    }

    @Override
    public boolean s() {
        return task.isSuccessful();
    }

    /** Adds a success listener run on executor. */
    public l_2<TResult> h(Executor executor, h_2<? super TResult> listener) {
        task.addOnSuccessListener(executor, listener);
        return this;
    }

    @Override
    public l_2<TResult> g(Activity activity, h_2<? super TResult> listener) {
        if (activity == null) {
            task.addOnSuccessListener(listener);
        } else {
            task.addOnSuccessListener(activity, listener);
        }
        return this;
    }

    @Override
    public l_2<TResult> d(Activity activity, g_2 listener) {
        if (activity == null) {
            task.addOnFailureListener(listener);
        } else {
            task.addOnFailureListener(activity, listener);
        }
        return this;
    }

    @Override
    public l_2<TResult> addOnCompleteListener(f_2<TResult> listener) {
        task.addOnCompleteListener(completed -> listener.onComplete(this));
        return this;
    }

    @Override
    public <R> l_2<R> continueWithTask(Executor executor, c_2<TResult, l_2<R>> continuation) {
        return new g0_2<>(task.continueWithTask(executor, completed -> real(continuation.then(this))));
    }

    @Override
    public <R> l_2<R> onSuccessTask(k_2<? super TResult, R> continuation) {
        return new g0_2<>(task.onSuccessTask(result -> real(continuation.then(result))));
    }

    /** @return the real task of next, or null for none. */
    private static <R> Task<R> real(l_2<R> next) {
        return next == null ? null : ((g0_2<R>) next).task;
    }
}
