package app.adventure.binders;

/**
 * Hosts a ViewAnimator that advances to its next child every two seconds through the host's
 * scheduler.
 */
public class ViewAnimatorHost {
    public static final int VIEW_TYPE = 0;
    public final Scheduler scheduler;

    public ViewAnimatorHost(Scheduler scheduler) {
        this.scheduler = scheduler;
    }

    /** Runs a task after a delay in milliseconds. */
    public interface Scheduler {
        void schedule(Runnable task, long delayMillis);
    }
}
