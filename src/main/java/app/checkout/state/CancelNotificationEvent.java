package app.checkout.state;

/**
 * Asks to cancel the shown purchase notification.
 */
public class CancelNotificationEvent {
}
