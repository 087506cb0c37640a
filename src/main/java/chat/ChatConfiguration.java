package chat;

import java.util.Map;

/**
 * What a support chat starts with: the case fields that go to the agent before the chat.
 */
public final class ChatConfiguration {
    public final Map<String, String> fields;

    public ChatConfiguration(Map<String, String> fields) {
        this.fields = fields;
    }
}
