// Stand-in for datatransport's EventStore under its obfuscated name, as the app's own copies of WorkInitializer and Uploader call it: X() its active contexts, e() its clean-up task (the served runtime's only EventStore is its internal SQLiteEventStore, which no public member hands out).
package l6;

import com.google.android.datatransport.runtime.TransportContext;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class d_2 {
    public final Callable<Object> task;
    /** The transport contexts that have events waiting. */
    public final List<TransportContext> contexts = new ArrayList<>();

    public d_2(Callable<Object> task) {
        this.task = task;
    }

    public Object e() {
        try {
            return task.call();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** loadActiveContexts: the contexts that have events waiting. */
    public Iterable<TransportContext> X() {
        return contexts;
    }
}
