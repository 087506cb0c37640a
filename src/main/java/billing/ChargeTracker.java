package billing;

/**
 * Follows the purchases of the billing stand-in.
 */
public final class ChargeTracker {

    /** Told when the purchases changed. */
    public interface Listener {
        void onChanged();
    }
}
