// Stand-in for Play Tasks' task implementation: completes once, then runs each listener on its executor.
package n8;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public final class g0_2<TResult> extends l_2<TResult> {
    private static final Executor DIRECT = Runnable::run;
    private final List<Runnable> listeners = new ArrayList<>();
    private boolean complete;
    private TResult result;
    private Exception exception;

    public boolean setResult(TResult value) {
        return complete(value, null);
    }

    public boolean setException(Exception failure) {
        return complete(null, failure);
    }

    private boolean complete(TResult value, Exception failure) {
        List<Runnable> waiting;
        synchronized (this) {
            if (complete) {
                return false;
            }
            complete = true;
            result = value;
            exception = failure;
            waiting = new ArrayList<>(listeners);
            listeners.clear();
        }
        for (Runnable listener : waiting) {
            listener.run();
        }
        return true;
    }

    /** Runs the listener on the executor when the task completes, at once if it already has. */
    private void whenComplete(Executor executor, Runnable listener) {
        Runnable dispatch = () -> executor.execute(listener);
        synchronized (this) {
            if (!complete) {
                listeners.add(dispatch);
                return;
            }
        }
        dispatch.run();
    }

    @Override
    public synchronized Exception n() {
        return exception;
    }

    @Override
    public synchronized TResult o() {
        if (!complete) {
            throw new IllegalStateException("Task is not yet complete");
        }
        if (exception != null) {
            throw new RuntimeException(exception);
        }
        return result;
    }

    @Override
    public synchronized <X extends Exception> TResult p(Class<X> exceptionType) throws X {
        if (exceptionType.isInstance(exception)) {
            throw exceptionType.cast(exception);
        }
        return o();
    }

    @Override
    public synchronized boolean s() {
        return complete && exception == null;
    }

    /** Adds a success listener run on executor. */
    public l_2<TResult> h(Executor executor, h_2<? super TResult> listener) {
        whenComplete(executor, () -> {
            if (s()) {
                listener.onSuccess(result);
            }
        });
        return this;
    }

    /** Adds a failure listener run on the main thread. */
    public l_2<TResult> f(g_2 listener) {
        whenComplete(n_2.a, () -> {
            if (exception != null) {
                listener.onFailure(exception);
            }
        });
        return this;
    }

    @Override
    public l_2<TResult> g(Activity activity, h_2<? super TResult> listener) {
        return h(n_2.a, listener);
    }

    @Override
    public l_2<TResult> d(Activity activity, g_2 listener) {
        return f(listener);
    }

    @Override
    public l_2<TResult> addOnCompleteListener(f_2<TResult> listener) {
        whenComplete(n_2.a, () -> listener.onComplete(this));
        return this;
    }

    @Override
    public <R> l_2<R> continueWithTask(Executor executor, c_2<TResult, l_2<R>> continuation) {
        g0_2<R> next = new g0_2<>();
        whenComplete(executor, () -> {
            try {
                follow(continuation.then(this), next);
            } catch (Exception e) {
                next.setException(e);
            }
        });
        return next;
    }

    @Override
    public <R> l_2<R> onSuccessTask(k_2<? super TResult, R> continuation) {
        g0_2<R> next = new g0_2<>();
        whenComplete(n_2.a, () -> {
            if (exception != null) {
                next.setException(exception);
                return;
            }
            try {
                follow(continuation.then(result), next);
            } catch (Exception e) {
                next.setException(e);
            }
        });
        return next;
    }

    /** Completes next as source completes. */
    private static <R> void follow(l_2<R> source, g0_2<R> next) {
        if (source == null) {
            next.setException(new NullPointerException("Continuation returned null"));
            return;
        }
        ((g0_2<R>) source).whenComplete(DIRECT, () -> {
            if (source.s()) {
                next.setResult(source.o());
            } else {
                next.setException(source.n());
            }
        });
    }
}
