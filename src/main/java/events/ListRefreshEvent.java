package events;

/**
 * Asks an open list to redraw its rows.
 */
public final class ListRefreshEvent {
}
