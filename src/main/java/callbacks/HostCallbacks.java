package callbacks;

/**
 * The screen that hosts a top list's adapter; the adapter hands its clicks back to it.
 */
public interface HostCallbacks {
}
