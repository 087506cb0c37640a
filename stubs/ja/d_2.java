// Stand-in for Crashlytics' breadcrumb event receiver (the crash service is not served): keeps the breadcrumb handlers.
package ja;

import java.util.ArrayList;
import java.util.List;

public final class d_2 {
    public final List<ka.a_2> a = new ArrayList<>();

    /** Registers a breadcrumb handler. */
    public synchronized void c(ka.a_2 handler) {
        a.add(handler);
    }
}
