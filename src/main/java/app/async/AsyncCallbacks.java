package app.async;

/**
 * The receivers of background loads.
 */
public final class AsyncCallbacks {

    private AsyncCallbacks() {
    }

    /**
     * Marks the receiver that a load hands its result to; the load reaches what the receiver
     * holds, such as a view model, through the receiver's own fields.
     */
    public interface AsyncCallback<T> {
    }
}
