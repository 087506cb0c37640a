package events;

/**
 * Asks the home screen to show the net promoter dialog if the loaded prompt allows it.
 */
public final class ShowNetPromoterEvent {
}
