/*
 * Exposes an EventTracker through a single getter for implementing classes.
 */
package data.source;

import app.misc.EventTracker;

public interface ItemSource {

    EventTracker getItemSource();
}
