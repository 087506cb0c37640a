package app.checkout.state;

/**
 * Asks the open screen to close.
 */
public class CloseActivityEvent {
}
