package app.lifecycle;

/**
 * Told when the app goes to the background and comes back.
 */
public interface LifecycleAware {
    void pause();

    void resume();
}
