// Stand-in for an executor holder that a task continuation reads (a is the shared background executor): no class of play-services-basement, -base or -tasks holds it; the continuation (a task's outcome copied into a TaskCompletionSource) and the package's place beside the Crashlytics stand-ins point to Firebase Crashlytics' task helpers, and Crashlytics is not served.
package la;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class m0_2 {
    public static final ExecutorService a = Executors.newCachedThreadPool();
}
