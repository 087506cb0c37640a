package app.dispatch2;

import java.util.concurrent.Executor;

/**
 * Schedules the stored transport contexts again: b holds the events, c schedules them, d guards
 * the store while it is read.
 */
public final class n_2 {
    public final Executor a;
    public final l6.d_2 b;
    public final ItemListener c;
    public final m6.b_2 d;

    public n_2(Executor executor, l6.d_2 store, ItemListener scheduler, m6.b_2 guard) {
        this.a = executor;
        this.b = store;
        this.c = scheduler;
        this.d = guard;
    }
}
