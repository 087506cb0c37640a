package history;

import java.util.ArrayList;
import java.util.List;

/**
 * The messages of a chat, in order.
 */
public final class ChatHistory {
    public final List<String> messages = new ArrayList<>();

    public static final class Builder {
        public ChatHistory build() {
            return new ChatHistory();
        }
    }
}
