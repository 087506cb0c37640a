package events;

import java.util.ArrayList;
import java.util.List;

/**
 * The listeners of a chat's events.
 */
public final class ChatEvents {
    public final List<Object> listeners = new ArrayList<>();
}
