package app.ui.adapters;

import app.feed.ActivityFeedAdapter;

/**
 * Feed listener that does nothing.
 */
public final class EmptyCallback implements app.feed.ActivityFeedAdapter.FeedListener {
}
