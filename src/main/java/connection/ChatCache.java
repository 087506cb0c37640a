package connection;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps what the chat socket received, by key, in its store.
 */
public final class ChatCache {
    public final DefaultStore store;

    public ChatCache(Builder builder) {
        this.store = builder.store;
    }

    public static final class Builder {
        public DefaultStore store;
    }

    /** A store in memory. */
    public static final class DefaultStore {
        public final Map<String, Object> values = new HashMap<>();
    }
}
