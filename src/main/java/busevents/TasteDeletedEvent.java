package busevents;

/**
 * Posted when the user's taste input of an entity was deleted.
 */
public final class TasteDeletedEvent {
    public final long entityId;

    public TasteDeletedEvent(long entityId) {
        this.entityId = entityId;
    }
}
