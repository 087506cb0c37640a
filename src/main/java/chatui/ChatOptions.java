package chatui;

import chat.ChatConfiguration;

/**
 * The chat screen's options: its configuration and whether it starts enabled.
 */
public final class ChatOptions {
    public final ChatConfiguration configuration;
    public final boolean enabled;

    public ChatOptions(Builder builder) {
        this.configuration = builder.configuration;
        this.enabled = builder.enabled;
    }

    public static final class Builder {
        public ChatConfiguration configuration;
        public boolean enabled;
    }
}
