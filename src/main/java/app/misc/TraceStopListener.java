/*
 * Stops the given Firebase performance trace when the task completes; when task.s() returns true
 * it then starts a TaskDispatcher on a new thread, passing this listener.
 */
package app.misc;

import com.google.firebase.perf.metrics.Trace;

import app.dispatch3.TaskDispatcher;
import n8.f_2;
import n8.l_2;

public final class TraceStopListener implements f_2<Void> {
    public final FirebaseHelper owner;
    public final Trace trace;

    @Override
    public final void onComplete(l_2<Void> task) {
        // The trace stops before the s() check, so it ends on every completion.
        this.trace.stop();
        if (task.s()) {
            FirebaseHelper instance = FirebaseHelper.instance;
            qc.a_2.c().a();
            new Thread(new TaskDispatcher(this, 15)).start();
        }
    }

    public TraceStopListener(FirebaseHelper helper, Trace trace) {
        this.owner = helper;
        this.trace = trace;
    }
}
