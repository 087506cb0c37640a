package app.checkout.state;

/**
 * Posted when the carts were reloaded from the backend.
 */
public class CartRefreshedEvent {
}
