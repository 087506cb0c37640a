/*
 * Builds a new n_2 on each get() call. It takes an Executor, an l6.d_2, an ItemListener and an
 * m6.b_2 from the four stored providers, in that order. Nothing is cached, so every call asks each
 * provider again.
 */
package app.dispatch2;

import java.util.concurrent.Executor;

import app.dispatch2.n_2;

public final class TaskFactory implements xt.a_2 {
    public final xt.a_2<Executor> executorProvider;
    public final xt.a_2<l6.d_2> helperProvider;
    public final xt.a_2<ItemListener> listenerProvider;
    public final xt.a_2<m6.b_2> clientProvider;

    public TaskFactory(xt.a_2<Executor> executorProvider, xt.a_2<l6.d_2> helperProvider, xt.a_2<ItemListener> listenerProvider, xt.a_2<m6.b_2> clientProvider) {
        this.executorProvider = executorProvider;
        this.helperProvider = helperProvider;
        this.listenerProvider = listenerProvider;
        this.clientProvider = clientProvider;
    }

    @Override
    public final Object get() {
        return new n_2(this.executorProvider.get(), this.helperProvider.get(), this.listenerProvider.get(), this.clientProvider.get());
    }
}
