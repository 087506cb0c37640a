package app.state;

/**
 * Where a screen's load stands: running, done, or failed.
 */
public enum LoadState {
    RUNNING, SUCCESSFUL, FAILED
}
