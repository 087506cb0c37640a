package listeners;

/**
 * Runs once a background task has finished its work.
 */
public interface TaskCallback {
    void onComplete();
}
