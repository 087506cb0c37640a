package app.adventures.events;

/**
 * Tells that the user's adventures changed.
 */
public final class AdventuresChangedEvent {
}
