package entrypoints;

import app.misc.EventTracker;

/**
 * Entry point of the application component that hands out the app's event tracker.
 */
public interface SearchTrackerProvider {
    EventTracker getEventTracker();

    /** The same tracker. */
    default EventTracker getTracker() {
        return getEventTracker();
    }
}
