// Stand-in for androidx.lifecycle.ComputableLiveData under the R8 name that the app calls: computes its value on an executor once observed, and again when invalidated.
package androidx.lifecycle;

import java.util.concurrent.Executor;

public abstract class h_2<T> {
    public final Executor executor;
    /** The LiveData that holds the computed value. */
    public final a<T> b;

    public h_2(Executor executor) {
        this.executor = executor;
        this.b = new a<>(this);
    }

    /** Runs on the executor. */
    protected abstract T compute();

    public void invalidate() {
        executor.execute(() -> b.postValue(compute()));
    }

    /** The computed value's LiveData: its first observer starts the computation. */
    public static class a<T> extends LiveData<T> {
        private final h_2<T> source;
        private boolean started;

        a(h_2<T> source) {
            this.source = source;
        }

        @Override
        protected void onActive() {
            if (!started) {
                started = true;
                source.invalidate();
            }
        }
    }
}
