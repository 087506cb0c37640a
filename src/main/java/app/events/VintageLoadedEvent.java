package app.events;

/**
 * Posted when every part of a vintage's detail page has loaded (or the wait for them ran out).
 */
public final class VintageLoadedEvent {
    public final long vintageId;

    public VintageLoadedEvent(long vintageId) {
        this.vintageId = vintageId;
    }
}
