// Stand-in for a Play-services executor holder (not served): a is the shared background executor.
package la;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class m0_2 {
    public static final ExecutorService a = Executors.newCachedThreadPool();
}
