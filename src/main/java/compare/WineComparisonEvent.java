package compare;

/**
 * Posted when the wines of the quick compare list change; the compare screen shows them again.
 */
public final class WineComparisonEvent {
}
