package app.checkout.state;

/**
 * Asks the market and explore headers to reload.
 */
public class HeaderRefreshEvent {
}
