package events;

/**
 * Hands a chat's events to the listeners of its ChatEvents.
 */
public final class ChatEventBus {
    public final ChatEvents events;

    public ChatEventBus(Builder builder) {
        this.events = builder.events;
    }

    public static final class Builder {
        public ChatEvents events;
    }
}
