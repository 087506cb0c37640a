package chat;

import repository.ChatRepository;

/**
 * Runs one chat session of a configuration over its repository.
 */
public final class ChatCoordinator {
    public final ChatConfiguration configuration;
    public final ChatRepository repository;

    public ChatCoordinator(ChatConfiguration configuration, ChatRepository repository) {
        this.configuration = configuration;
        this.repository = repository;
    }
}
