package app.checkout.state;

/**
 * Posted when the user's vintages changed.
 */
public class VintagesChangedEvent {
}
