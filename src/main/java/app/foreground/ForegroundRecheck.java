/*
 * Posted check that, when it runs, sets the tracker's flag to true if the lifecycle reports no
 * current activity, and otherwise leaves the flag unchanged.
 */
package app.foreground;

public final class ForegroundRecheck implements Runnable {
    public final ForegroundTracker tracker;
    
    public ForegroundRecheck(final ForegroundTracker tracker) {
        super();
        this.tracker = tracker;
    }
    
    @Override
    public final void run() {
        final ForegroundTracker tracker = this.tracker;
        if (tracker.lifecycle.getCurrentActivity() == null) {
            tracker.setForeground(true);
        }
    }
}
