package app.checkout.state;

/**
 * Posted when a checkout finished.
 */
public class CheckoutEvent {
}
