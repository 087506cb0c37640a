package app.tasks2;

/**
 * Holds the callback of a billing request.
 */
public final class CallbackHolder {

    /** Told when the request completed. */
    public interface Callback {
        void onComplete();
    }
}
