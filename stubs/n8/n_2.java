// Stand-in for Play Tasks' TaskExecutors: a runs each command on the main thread.
package n8;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public final class n_2 {
    public static final Executor a = command -> new Handler(Looper.getMainLooper()).post(command);
}
