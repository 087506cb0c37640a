package app.tasks2;

/**
 * The billing stand-in's client side.
 */
public final class BillingClient {

    /** Told when a billing request completed. */
    public interface BillingCallbacks {
        void onComplete();
    }
}
