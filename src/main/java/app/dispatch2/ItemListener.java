/*
 * Receives enqueue and cancel requests for a TransportContext with integer flags.
 */
package app.dispatch2;

import com.google.android.datatransport.runtime.TransportContext;

public interface ItemListener {
    void enqueue(TransportContext item, int flags, boolean force);

    void cancel(TransportContext item, int flags);
}
