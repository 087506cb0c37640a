// Stand-in for a Play-services executor holder (a library internal under R8's name whose static the app's merged code reads; no library API gives it): a is the shared background executor.
package la;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class m0_2 {
    public static final ExecutorService a = Executors.newCachedThreadPool();
}
