package app.dispatch2;

import d6.q_2;

/**
 * Per-item enqueue and cancel requests; force exists only on enqueue.
 */
public interface ItemListener {
    void enqueue(q_2 item, int flags, boolean force);

    void cancel(q_2 item, int flags);
}
