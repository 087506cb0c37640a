package app.billing;

/**
 * Keeps the purchases known to the app; the billing stand-in has none to reload.
 */
public final class BillingHelper {

    /** Reloads the known purchases. */
    public void refresh() {
    }
}
