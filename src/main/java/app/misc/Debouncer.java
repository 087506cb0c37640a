/*
 * Debounces search queries: each call cancels any pending timer, so only the latest key fires. For
 * example, with a 300 ms delay, calls at 0 ms and 200 ms produce a single callback at 500 ms with
 * the second key.
 */
package app.misc;

import java.util.Timer;
import java.util.TimerTask;

public final class Debouncer {
    public final long delayMillis;
    public final DebounceListener callback;
    public Timer timer;

    public interface DebounceListener {
        void onSearchQuery(String key);
    }

    public Debouncer(long delayMillis, DebounceListener callback) {
        this.delayMillis = delayMillis;
        this.callback = callback;
    }

    public final void scheduleCallback(String key, boolean triggerImmediately) {
        Timer t = this.timer;
        if (t != null) {
            t.cancel();
        }
        if (!triggerImmediately) {
            this.timer = new Timer();
            this.timer.schedule(new TimerTask() {
                @Override
                public final void run() {
                    // Runs on the Timer's background thread, not on the caller's thread.
                    callback.onSearchQuery(key);
                }
            }, this.delayMillis);
        } else {
            // The immediate path still cancels a pending delayed call first, so a stale key cannot
            // fire afterwards.
            this.callback.onSearchQuery(key);
        }
    }
}
