package common;

/**
 * Asks the activity feed to load again; the home screen posts it when it is opened anew.
 */
public final class FeedRefreshEvent {
}
