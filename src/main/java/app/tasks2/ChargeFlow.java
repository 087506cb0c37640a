package app.tasks2;

/**
 * One purchase flow of the billing stand-in.
 */
public final class ChargeFlow {

    /** Told when the flow completed and when its purchases changed. */
    public interface BillingCallbacks extends BillingClient.BillingCallbacks {
        void notifyChanged();
    }
}
