package app.concurrency;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs work on the main thread: at once when already on it, otherwise posted to it.
 */
public final class ServiceLocator {
    private ServiceLocator() {
    }

    public static void execute(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }
}
