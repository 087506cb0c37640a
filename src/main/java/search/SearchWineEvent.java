package search;

/**
 * Asks the home screen to switch to its search (explore) tab.
 */
public final class SearchWineEvent {
}
