package app.adventure.binders;

import eventstore.EventQueryDelegate;

/**
 * An adventure's explore section: once its pages are loaded they take the section's place in the
 * adventure's list. The query delegate's target is that list, its argument the list's scroll
 * target listener.
 */
public final class ExploreSectionBinder {
    public final EventQueryDelegate queryDelegate;

    public ExploreSectionBinder(EventQueryDelegate queryDelegate) {
        this.queryDelegate = queryDelegate;
    }
}
