package app.checkout.state;

/**
 * Posted when a cart changed.
 */
public class CartEvent {
}
