package app.checkout.state;

/**
 * Asks the activity feed to reload.
 */
public class RefreshRequestedEvent {
}
