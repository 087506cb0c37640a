package events;

/**
 * Asks an open screen to redraw its rows.
 */
public final class ScreenRefreshEvent {
}
