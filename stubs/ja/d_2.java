// Stand-in for Crashlytics' breadcrumb event receiver (Crashlytics is served, as firebase-crashlytics 19.3.0, but this is one of its internals under R8's name, which the app builds and wires itself, and the library runs only in a FirebaseApp made from the project's Firebase settings (app id, API key), which the project doesn't have): keeps the breadcrumb handlers.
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
