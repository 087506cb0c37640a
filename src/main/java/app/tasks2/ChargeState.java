package app.tasks2;

import billing.ChargeTracker;

/**
 * A charge of the billing stand-in: whom to tell when its purchases change or its request
 * completes.
 */
public final class ChargeState {
    public ChargeTracker.Listener listener;
    public CallbackHolder.Callback callback;
    public ChargeFlow.BillingCallbacks callbacks;
}
